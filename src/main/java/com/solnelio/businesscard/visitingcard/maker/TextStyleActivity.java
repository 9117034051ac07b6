/*
 * Lets the user restyle one preview line of text and keeps the chosen style in static fields that
 * outlive the activity. onCreate inflates the popup layout, shows KeyboardActivity.resultText in
 * previewText and attaches one listener per control. Most listeners change previewText and also
 * record the matching static value, so the preview and the stored style move together. Two buttons
 * swap which panels are visible; four seek bars drive shadow offset, blur and text size; swatches,
 * font views and style buttons set colours and typefaces. A managed dialog with id 0 replaces the
 * preview text, and the dismiss button or the back key finishes the activity.
 */
package com.solnelio.businesscard.visitingcard.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Holds per-instance view references alongside static style state; every handler is an anonymous
 * class that closes over this instance.
 */
public class TextStyleActivity extends Activity 
{
    /**
     * Builds the text-entry dialog that onCreateDialog returns for id 0; the managed-dialog
     * mechanism creates it once and reuses it, so this runs only on the first showDialog(0).
     */
    private Dialog createUserNameDialog() 
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Hello User");
        alertDialogBuilder.setMessage("Enter Text:");

        // Set an EditText view to get user input
        final EditText input = new EditText(this);
        // Id 0 is the only handle to this EditText: onPrepareDialog looks it up with
        // findViewById(0) to clear it before each showing, so the two must stay equal.
        input.setId( 0 );
        alertDialogBuilder.setView(input);

        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
    	{
        	public void onClick(DialogInterface dialog, int whichButton) 
            {
        		// userName is assigned before the length check, so an entry that is rejected still
        		// stays in the field; 20 characters pass and 21 are refused.
        		userName = input.getText().toString();
        		if(userName.length() > 20)
        		{
        			Toast.makeText(TextStyleActivity.this,"Maximum 20 letters", Toast.LENGTH_LONG).show();
        			// Returning only skips the preview update; AlertDialog buttons dismiss the
        			// dialog on click, so the user has to open it again to retry.
        			return;
        		}
      		  	Log.d("DialogActivity", "User name: " + userName);
      		  	previewText.setText(userName);
      		  	// Only the preview is turned black here; the static textColor keeps whatever value
      		  	// it had before.
      		  	previewText.setTextColor(Color.BLACK);
        	}
    	});

    	// The empty listener still gives a Cancel button, and the dialog closes through
    	// AlertDialog's default dismiss on click.
    	alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
    	{
    		public void onClick(DialogInterface dialog, int whichButton) 
    		{	
    		}
    	});

    	return alertDialogBuilder.create();
    }

    /**
     * These views belong to this instance. The style values below are static, so they outlive
     * this activity instance and are shared by every instance of it.
     */
    TextView 
    previewText, 
    colorSwatch1,
    colorSwatch2, 
    colorSwatch3,
    colorSwatch4, 
    colorSwatch5,
    colorSwatch6, 
    colorSwatch7,
    shadowSwatch1,
    shadowSwatch2, 
    shadowSwatch3,
    shadowSwatch4, 
    shadowSwatch5,
    shadowSwatch6,
    fontView1, 
    fontView2, 
    fontView3,
    fontView4, 
    fontView5,
    fontView6,
    fontView7, 
    fontView8, 
    fontView9;
    
    /**
     * Bound in onCreate, but none of the handlers in this class reads it.
     */
    RelativeLayout textContainer;
    Button 
    styleButton, 
    colorButton,
    dismissButton,
    boldButton, 
    italicButton, 
    boldItalicButton, 
    alertBoxButton, 
    normalButton,
    shadowColorButton;
    
    /**
     * selectedTypeface holds the last asset font loaded by a font view; defaultTypeface is the
     * font loaded in onCreate, the same file as font 1.
     */
    Typeface
    selectedTypeface,
    defaultTypeface;
    
    /**
     * colorChoice, shadowChoice and fontChoice hold the code of the last control used and stay 0
     * until one is tapped; dialogCount and dialogFlag are only written, by the alert button, and
     * styleFlag1 to styleFlag4 are not used in this class.
     */
    static int 
    dialogCount = 0, 
    dialogFlag = 0,
    colorChoice = 0,
    colorIndex = 0, 
    shadowChoice = 0,
    fontChoice = 0,
    styleFlag1 = 1,
    styleFlag2 = 1,
    styleFlag3 = 1,
    styleFlag4 = 1;
    
    /**
     * Shadow geometry defaults; shadowDx and shadowDy are offsets from the seek bars centred on
     * 50, and shadowSpread is not read or written in this class.
     */
    static float 
    shadowRadius = 1.5f, 
    shadowDx = 0, 
    shadowDy = 0, 
    shadowSpread = 0;
    
    /**
     * shadowDxProgress is an int copy of shadowDx kept in step by the first seek bar; textSize
     * starts at 80 and is otherwise just the last progress of the size bar.
     */
    static int
    shadowColor=Color.BLACK,
    shadowDxProgress = 0,
    textColor=Color.BLACK, 
    textSize=80;

    /**
     * Opens the free colour picker; the picked colour reaches previewText and textColor only
     * through the listener, while the method returns colorChoice unchanged, which its caller
     * ignores.
     */
    private int pickTextColor()
    {
    	new ColorPickerDialog(this, Color.WHITE, new ColorPickerDialog.OnColorPickedListener() 
    	{
    			@Override
    			public void onColorPicked(int color) 
    			{
    	  			// color is the color selected by the user.
    				previewText.setTextColor(color);
    				textColor=color;
    			}
    	}).show();
    	return colorChoice;
    }
    
    /**
     * Same pattern as pickTextColor but for the shadow: the listener keeps the current radius and
     * offsets and changes only the colour.
     */
    private int pickShadowColor()
    {
        new ColorPickerDialog(this, Color.WHITE, new ColorPickerDialog.OnColorPickedListener() 
        {
                @Override
                public void onColorPicked(int color) 
                {
                        // color is the color selected by the user.
                        previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
                        shadowColor=color;
                }
        }).show();
        return colorChoice;
    }
    
    /**
     * Finishes directly, the same as the dismiss button; the static style values are left as they
     * are for whoever reads them next.
     */
    @SuppressLint("NewApi")
	@Override
    public void onBackPressed() 
    {
    	finish();
    }
    
    /**
     * Set by the dialog's OK button only; nothing else in this class reads it after the preview is
     * updated.
     */
    String userName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on the ids in R.layout.popup; a missing id gives null
        // and a NullPointerException when its listener is attached.
        setContentView(R.layout.popup);
        
        dismissButton = (Button) findViewById(R.id.dismiss);
        
        styleButton = (Button) findViewById(R.id.style);
        colorButton = (Button) findViewById(R.id.color);
        
        boldButton = (Button) findViewById(R.id.bold);
        italicButton = (Button) findViewById(R.id.italic);
        boldItalicButton = (Button) findViewById(R.id.boldItalic);
        normalButton = (Button) findViewById(R.id.normal);
        alertBoxButton = (Button) findViewById(R.id.alertBox);
        
        previewText = (TextView) findViewById(R.id.text);
        
        colorSwatch1 = (TextView) findViewById(R.id.col1);
        colorSwatch2 = (TextView) findViewById(R.id.col2);
        colorSwatch3 = (TextView) findViewById(R.id.col3);
        colorSwatch4 = (TextView) findViewById(R.id.col4);
        colorSwatch5 = (TextView) findViewById(R.id.col5);
        colorSwatch6 = (TextView) findViewById(R.id.col6);
        colorSwatch7= (TextView) findViewById(R.id.col7);
        
        shadowSwatch1 = (TextView) findViewById(R.id.scol1);
        shadowSwatch2 = (TextView) findViewById(R.id.scol2);
        shadowSwatch3 = (TextView) findViewById(R.id.scol3);
        shadowSwatch4 = (TextView) findViewById(R.id.scol4);
        shadowSwatch5 = (TextView) findViewById(R.id.scol5);
        shadowSwatch6 = (TextView) findViewById(R.id.scol6);
        // The seventh shadow control is a Button rather than a TextView and opens the free shadow
        // picker.
        shadowColorButton = (Button) findViewById(R.id.scol7);
        
        fontView1 = (TextView) findViewById(R.id.font1);
        fontView2 = (TextView) findViewById(R.id.font2);
        fontView3 = (TextView) findViewById(R.id.font3);
        fontView4 = (TextView) findViewById(R.id.font4);
        fontView5 = (TextView) findViewById(R.id.font5);
        fontView6 = (TextView) findViewById(R.id.font6);
        fontView7 = (TextView) findViewById(R.id.font7);
        fontView8 = (TextView) findViewById(R.id.font8);
        fontView9 = (TextView) findViewById(R.id.font9);
        
        final SeekBar shadowSeekBar1 = (SeekBar) findViewById(R.id.seek1);
        final SeekBar shadowSeekBar2 = (SeekBar) findViewById(R.id.seek2);
        final SeekBar shadowSeekBar3 = (SeekBar) findViewById(R.id.seek3);
        SeekBar textSizeSeekBar = (SeekBar) findViewById(R.id.seek4);
        
        // These are final so the anonymous panel-switching listeners below can capture them.
        final RelativeLayout stylesLayout = (RelativeLayout) findViewById(R.id.styles);
        final RelativeLayout fontsLayout = (RelativeLayout) findViewById(R.id.fonts);
        final RelativeLayout shadowColorLayout = (RelativeLayout) findViewById(R.id.shadowcolor);
        
        textContainer = (RelativeLayout) findViewById(R.id.TextContainer);
        
        // Only the text and typeface are set at start; the stored colour, size and shadow values
        // are not applied to the preview here.
        previewText.setText(KeyboardActivity.resultText);
        
        // createFromAsset throws a RuntimeException if the font file is missing from assets, so
        // this asset name must match the packaged file.
        defaultTypeface = Typeface.createFromAsset(getAssets(), "fonts/jameel.ttf");
        previewText.setTypeface(defaultTypeface);

        // The style button shows the style and font panels together and hides the shadow colour
        // panel; the colour button does the reverse, so exactly one group is visible after either
        // tap.
        styleButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	stylesLayout.setVisibility(View.VISIBLE);
            	fontsLayout.setVisibility(View.VISIBLE);
            	shadowColorLayout.setVisibility(View.GONE);
            }
        });
        
        colorButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	stylesLayout.setVisibility(View.GONE);
            	fontsLayout.setVisibility(View.GONE);
            	shadowColorLayout.setVisibility(View.VISIBLE);
            	
            }
        });
        
        
        shadowSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
        	public void onStartTrackingTouch(SeekBar seekBar) 
            {
        		
        	}

            @Override
        	public void onStopTrackingTouch(SeekBar seekBar) 
            {
        		
        	}

            @Override
        	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
        	{
            	// The bar is centred on 50: progress 50 gives offset 0, 80 gives 30 and 20 gives
            	// -10, so shadows can fall either side of the text.
            	float tempDx = progress - 50;
        		shadowDxProgress=(int)tempDx;
            	// The int copy is passed back as a float; since progress is whole, it equals
            	// tempDx and shadowDx gets the same value on the next line.
            	previewText.setShadowLayer(shadowRadius, shadowDxProgress, shadowDy, shadowColor);
        		shadowDx=tempDx;
        	}
        });
        
        shadowSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
        	public void onStartTrackingTouch(SeekBar seekBar) 
            {
        		
        	}

            @Override
        	public void onStopTrackingTouch(SeekBar seekBar) 
            {
        		
        	}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
        	{
            	// Same centring as the horizontal bar: progress 65 gives a vertical offset of 15,
            	// while radius, dx and colour are reused from the statics.
            	float tempDy = progress - 50;
        		previewText.setShadowLayer(shadowRadius, shadowDx, tempDy, shadowColor);
        		shadowDy=tempDy;
        	}
        });
        
        shadowSeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
        	public void onStartTrackingTouch(SeekBar seekBar) 
            {
        		
        	}

            @Override
        	public void onStopTrackingTouch(SeekBar seekBar) 
            {
        		
        	}

            @Override
        	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
            {
            	// The blur radius is the raw progress with no offset, so progress 0 gives radius 0
            	// and 12 gives 12.
            	float tempShadowRadius = progress;
            	previewText.setShadowLayer(tempShadowRadius, shadowDx, shadowDy, shadowColor);
            	shadowRadius=tempShadowRadius;
        	}
        });
        
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
        	public void onStartTrackingTouch(SeekBar seekBar) 
            {
        		
        	}

            @Override
        	public void onStopTrackingTouch(SeekBar seekBar) 
            {
        		
        	}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
            {
        		// setTextSize(float) treats the value as scaled pixels, so progress 24 shows 24sp
        		// text; progress 0 gives size 0.
        		previewText.setTextSize(progress);
        		textSize=progress;
        	}
        });
        
        alertBoxButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// Counts how often the text dialog was requested and raises dialogFlag before
            	// showing it; neither value is read in this class.
            	dialogCount++;
            	dialogFlag = 1;
        	  	showDialog(0);
            }
        });
        
        boldButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// fontChoice is shared by fonts and styles: 1 to 6 and 11 to 13 are asset fonts, 7
            	// to 10 are bold, italic, bold-italic and normal, so picking a style overwrites
            	// the font code.
            	fontChoice = 7;
            	normalButton.setBackgroundResource(R.drawable.btn_normal);
            	// Passing a null typeface with a style makes TextView fall back to the default
            	// family in that style, so any asset font chosen earlier is dropped from the
            	// preview.
            	previewText.setTypeface(null, Typeface.BOLD);
            	// Only the normal button is reset to its plain background here; bold, italic and
            	// bold-italic are reset only when normal is tapped, so several can look selected
            	// at once.
            	boldButton.setBackgroundResource(R.drawable.btn_bold_hover);
            }
        });
        
        italicButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	fontChoice = 8;
            	normalButton.setBackgroundResource(R.drawable.btn_normal);
            	previewText.setTypeface(null, Typeface.ITALIC);
            	italicButton.setBackgroundResource(R.drawable.btn_italics_hover);
            }
        });
        
        boldItalicButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	fontChoice = 9;
            	normalButton.setBackgroundResource(R.drawable.btn_normal);
            	previewText.setTypeface(null, Typeface.BOLD_ITALIC);
            	boldItalicButton.setBackgroundResource(R.drawable.btn_bold_italics_hover);
            }
        });
        
        normalButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	fontChoice = 10;
            	// A null typeface with NORMAL returns the preview to the default font, and this is
            	// the one handler that resets all four style button backgrounds.
            	previewText.setTypeface(null, Typeface.NORMAL);
            	normalButton.setBackgroundResource(R.drawable.btn_normal_hover);
            	boldItalicButton.setBackgroundResource(R.drawable.btn_bold_italics);
            	italicButton.setBackgroundResource(R.drawable.btn_italics);
            	boldButton.setBackgroundResource(R.drawable.btn_bold);
            }
        });
        
        colorSwatch1.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// colorChoice records which swatch was used; 7 means the free picker. The six
            	// fixed colours match the six shadow swatches. textColor is what the keyboard
            	// applies to its field on return.
            	colorChoice = 1;
            	// parseColor on a six-digit hex string yields an opaque colour, so #000000 becomes
            	// 0xFF000000 for both the preview and textColor.
            	previewText.setTextColor(Color.parseColor("#000000"));
            	textColor=Color.parseColor("#000000");
            }
        });
        
        colorSwatch2.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	colorChoice = 2;
            	previewText.setTextColor(Color.parseColor("#ff5733"));
            	textColor=Color.parseColor("#ff5733");
            }
        });
        
        colorSwatch3.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	colorChoice = 3;
            	previewText.setTextColor(Color.parseColor("#fff133"));
            	textColor=Color.parseColor("#fff133");
            }
        });
        
        colorSwatch4.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	colorChoice = 4;
            	previewText.setTextColor(Color.parseColor("#56ff33"));
            	textColor=Color.parseColor("#56ff33");
            }
        });
        
        colorSwatch5.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	colorChoice = 5;
            	previewText.setTextColor(Color.parseColor("#0d44fa"));
            	textColor=Color.parseColor("#0d44fa");
            }
        });
        
        colorSwatch6.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	colorChoice = 6;
            	previewText.setTextColor(Color.parseColor("#fa0de9"));
            	textColor=Color.parseColor("#fa0de9");
            }
        });
        
        colorSwatch7.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	colorChoice = 7;
            	// The code 7 is recorded before the picker opens, so it stays 7 even if the picker
            	// is closed without a choice.
            	pickTextColor();
            }
        });
        
        shadowSwatch1.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	shadowChoice = 1;
            	// Each shadow swatch reuses the current radius and offsets and swaps only the
            	// colour, so bar positions survive a colour change.
            	previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#000000"));
            	shadowColor=Color.parseColor("#000000");
            }
        });
        
        shadowSwatch2.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	shadowChoice = 2;
            	previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#ff5733"));
            	shadowColor=Color.parseColor("#ff5733");
            }
        });
        
        shadowSwatch3.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	shadowChoice = 3;
            	previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#fff133"));
            	shadowColor=Color.parseColor("#fff133");
            }
        });
        
        shadowSwatch4.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	shadowChoice = 4;
            	previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#56ff33"));
            	shadowColor=Color.parseColor("#56ff33");
            }
        });
        
        shadowSwatch5.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	shadowChoice = 5;
            	previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#0d44fa"));
            	shadowColor=Color.parseColor("#0d44fa");
            }
        });
        
        shadowSwatch6.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	shadowChoice = 6;
            	previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#fa0de9"));
            	shadowColor=Color.parseColor("#fa0de9");
            }
        });
        
        shadowColorButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// As with the text picker, shadowChoice becomes 7 before any colour is picked.
            	shadowChoice = 7;
        		pickShadowColor();
            }
        });
        
        fontView1.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	fontChoice = 1;
            	// Each tap loads the font from assets again rather than reusing defaultTypeface,
            	// and replaces any bold or italic style set through the style buttons.
            	selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/jameel.ttf");
            	previewText.setTypeface(selectedTypeface);
            }
        });
        
        fontView2.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	fontChoice = 2;
            	selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Qoncrete.ttf");
            	previewText.setTypeface(selectedTypeface);
            }
        });
        
        fontView3.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	fontChoice = 3;
            	selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/CoventryGarden.ttf");
            	previewText.setTypeface(selectedTypeface);
            }
        });
        
        fontView4.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v)
            {
            	fontChoice = 4;
            	selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/RaceFlow.ttf");
            	previewText.setTypeface(selectedTypeface);
            }
        });
        
        fontView5.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	fontChoice = 5;
            	selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Relief_BD.ttf");
            	previewText.setTypeface(selectedTypeface);
            }
        });
        
        fontView6.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	fontChoice = 6;
            	selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/LABRIT__.ttf");
            	previewText.setTypeface(selectedTypeface);
            }
        });
        
        fontView7.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// The last three fonts use codes 11 to 13 because 7 to 10 are already taken by the
            	// style buttons.
            	fontChoice = 11;
            	selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/quaderno_bianco_regular.ttf");
            	previewText.setTypeface(selectedTypeface);
            }
        });
        
        fontView8.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	fontChoice = 12;
            	selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Thirdly.ttf");
            	previewText.setTypeface(selectedTypeface);
            }
        });
        
        fontView9.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v)
            {
            	fontChoice = 13;
            	selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/FutureStyle.ttf");
            	previewText.setTypeface(selectedTypeface);
            }
        });
        
        dismissButton.setOnClickListener(new View.OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			// Closing keeps all static style values, so they can be read after this activity
    			// is gone.
    			finish();
    		}
    	});
    }

    @Override
    protected Dialog onCreateDialog(int id) 
    {
      // Only id 0 has a dialog; any other id returns null.
      switch (id) 
      {
      	case 0:
      		return createUserNameDialog();
      	default:
      		return null;
      }
    }

    /**
     * Called before every showing of a managed dialog, so the entry field starts empty each time
     * even though the dialog itself is reused.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) 
    {
      switch (id) 
      {
      	case 0:
        // Ids 0 and 1 share the clearing step, and the default branch does nothing.
        case 1:
        	((EditText) dialog.findViewById( 0 )).setText("");
        default:
        	break;
      }
    }
}
