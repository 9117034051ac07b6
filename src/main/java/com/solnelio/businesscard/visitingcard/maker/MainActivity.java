package com.solnelio.businesscard.visitingcard.maker;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity
{
    private InterstitialAd interstitialAd;
    private static final String TAG = MainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is applied only below API 28 (P). From P on, the window keeps its
        // default decoration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Ads are initialised before the interstitial below is built and its first request is
        // loaded.
        MobileAds.initialize(this,getString(R.string.app_id));
        setContentView(R.layout.activity_main);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

        // When the listener's onAdClosed() callback fires, a fresh request is loaded for the next
        // tap. The editor then opens with pickerMode 10, the same as the fallback branch of
        // makeBtn.
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                EditorActivity.pickerMode = 10;
                Intent intent = new Intent(MainActivity.this, EditorActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * The editor is reached by one of two routes: through the listener after show(), or directly
     * here. Both set pickerMode to 10 before starting EditorActivity.
     */
    public void makeBtn(View v)
    {
        if (interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
        else
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            EditorActivity.pickerMode = 10;
            Intent intent = new Intent(MainActivity.this, EditorActivity.class);
            startActivity(intent);
        }
    }

}
