// Stand-in for the ads SDK's AdListener; onAdClosed() is told when a shown ad closes, which never
// happens here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
