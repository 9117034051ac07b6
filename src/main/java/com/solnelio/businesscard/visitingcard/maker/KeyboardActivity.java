/*
 * Runs a full-screen in-app keyboard that types Urdu, Pushto, Sindhi, Urdu-alphabet and English
 * characters into one EditText while the system soft input stays hidden, and hands the finished
 * text back through the static resultText. onCreate inflates the layout and starts
 * LoadContentTask, whose onPreExecute calls setupViews and then initButtons on the same thread, so
 * the keys and the input exist before onCreate looks up the keyboard pages and opens the saved
 * one. Key presses reach onClick, which either swaps which keyboard page is visible or inserts the
 * key's String tag at the cursor through insertKey, with an optional click sound and vibration.
 * The settings dialog, the colour picker and TextStyleActivity change the input's colour, typeface
 * and size and record them in static fields. Default SharedPreferences keep the chosen layout, the
 * click-sound index and the sound and vibration flags across runs.
 */
package com.solnelio.businesscard.visitingcard.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity implements the click, long-click, focus, spinner, checkbox and seek-bar listener
 * interfaces itself, so one instance listens to most widgets and each callback tells its sources
 * apart by view id. The inflate-params suppression covers the key popup layout, which is inflated
 * with a null parent.
 */
@SuppressLint("InflateParams")
public class KeyboardActivity extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener,
		View.OnLongClickListener, AdapterView.OnItemSelectedListener,
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * It is static, so the last chosen color outlives the activity.
	 */
	static int textColor = Color.BLACK;
	/**
	 * Assigned in setupViews; typing, deleting and every colour, typeface and size change in this
	 * class go through this one EditText.
	 */
	static EditText textInput;
	/**
	 * False only after a short tap on the xChangeEngtoCap key; the next key that reaches the
	 * default branch of onClick then restores the lowercase English page and sets it true again,
	 * so that tap acts as a one-shot shift. The long press on the same key shows capitals but
	 * keeps this true, so the capitals page stays until the user leaves it.
	 */
	public static boolean lowerCaseMode = true;
	/**
	 * Set to this during onCreate; being static, it refers to the most recently created instance.
	 */
	static KeyboardActivity instance;
	/**
	 * The alignment and font-style buttons are looked up again from each new settings dialog, so
	 * they always refer to the latest dialog's views.
	 */
	Button styleButton, leftAlignButton, centerAlignButton,
			rightAlignButton, fontStyleButton1, fontStyleButton2,
			fontStyleButton3, fontStyleButton4, fontStyleButton5,
			fontStyleButton6, fontStyleButton7, fontStyleButton8;
	/**
	 * Shown in LoadContentTask.onPreExecute and dismissed in onPostExecute once the background
	 * step returns.
	 */
	ProgressDialog loadingDialog;
	/**
	 * 0 until a language is picked from the language menu, then 1 for Urdu or 2 for English; the
	 * settings dialog chooses its labels and loads its style fonts only for 1 or 2. Static, so the
	 * choice lasts for the process rather than for one activity instance.
	 */
	static int language = 0;
	/**
	 * Set to Arial in setupViews, reset to Arial or Helvetica when the settings dialog opens with
	 * a language, and replaced by whichever font button is tapped.
	 */
	static Typeface currentTypeface;
	/**
	 * arialTypeface is loaded in setupViews and styles the keys; the other seven stay null until
	 * the settings dialog opens with language 1 or 2 and loads them from assets/fonts.
	 */
	Typeface arialTypeface, libertangoTypeface,
			metalMacabreTypeface, parryHotterTypeface, scriptinTypeface,
			eighteenthAmendmentTypeface, godfatherTypeface,
			waltographTypeface;
	/**
	 * Becomes true when the sound pool reports a finished load and is never reset; playClick plays
	 * nothing while it is false.
	 */
	boolean soundLoaded = false;
	private boolean inputFocused = false;
	/**
	 * Set true by showMainKeyboard when the input is tapped.
	 */
	boolean keyboardShown = false;
	Bitmap bitmap = null;
	Uri uri = null;
	/**
	 * Loaded again from the asset root each time the settings dialog opens; the first font button
	 * and the colour preview line use it.
	 */
	static Typeface nastaleeqTypeface;
	/**
	 * Holds the 405 character keys that initButtons fills in five blocks of 81: Urdu 0 to 80,
	 * English 81 to 161, Pushto 162 to 242, Sindhi 243 to 323 and Urdu alphabet 324 to 404. The
	 * size must equal the highest index plus one, because the styling loop in initButtons calls
	 * methods on every slot and a slot left null would fail there.
	 */
	private Button[] keyButtons = new Button[405];
	/**
	 * Space, done, back and page-change keys of the various layouts; they share onClick with the
	 * character keys, and those named in the default branch's reference checks never type there.
	 */
	private Button spaceButton, doneButton, backButton, changeButton, auxButton,
			spaceButton2, doneButton2, backButton2, changeButton2,
			mainDoneButton, mainCancelButton, backUrduSpButton,
			changeUrduSpButton, changeEngToEnglButton2, alpSpcUrButton,
			alpSp1Button, alpSp2Button, alpSpcUrAltButton, engButton,
			urduToEngButton2, engSp3Button, engTour1Button;
	/**
	 * Created at the end of onCreate and released in onDestroy; soundId is the sample most
	 * recently loaded by playSelectedSound and the one playClick plays.
	 */
	private SoundPool soundPool;
	private int soundId;
	/**
	 * Twelve colours in swatch order, black first, built in onCreate and handed to the
	 * ColorSwatchAdapter of each settings dialog.
	 */
	private ArrayList<Integer> colorList;
	/**
	 * Created by createKeyPopup together with popupView, popupLocation and popupBounds.
	 */
	private PopupWindow popupWindow;

	/**
	 * Keyboard pages: Urdu, Pushto, Sindhi and Urdu alphabet each have a main page, a second page
	 * (2) and a special-character page (Sc), while English has lowercase, capitals and
	 * engSchLayout. A page switch sets the page being left GONE and the target VISIBLE;
	 * rootKeyboardLayout is the outer view that showMainKeyboard shows.
	 */
	private LinearLayout keyboardLayout, keyboard2Layout, keyboardScLayout,
			enKeyboardLayout, enCapKeyboardLayout, psKeyboardLayout,
			psKeyboard2Layout, psScKeyboardLayout, sndhKeyboardLayout,
			sndhKeyboard2Layout, sndhScKeyboardLayout, urAlpKeyboardLayout,
			urAlpKeyboard2Layout, urAlpScKeyboardLayout, rootKeyboardLayout;

	/**
	 * Looks up the keys from the inflated keyboard_main layout, gives the character keys bold
	 * Arial at size 20 and makes this activity their click listener, then wires and styles the
	 * control keys. It must run after setContentView and after arialTypeface is loaded, which
	 * setupViews does just before calling it, and each id looked up here must exist in the layout,
	 * or the calls on the returned button fail.
	 */
	@SuppressLint("CutPasteId")
	private void initButtons() {
		// Records the display width in pixels through the older Display.getWidth call.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// Urdu buttons
		keyButtons[0] = (Button) findViewById(R.id.xP);
		keyButtons[1] = (Button) findViewById(R.id.xH);
		keyButtons[2] = (Button) findViewById(R.id.xY);
		keyButtons[3] = (Button) findViewById(R.id.Xha);
		keyButtons[4] = (Button) findViewById(R.id.xYY);
		keyButtons[5] = (Button) findViewById(R.id.xT);
		keyButtons[6] = (Button) findViewById(R.id.xR);
		keyButtons[7] = (Button) findViewById(R.id.xE);
		keyButtons[8] = (Button) findViewById(R.id.xW);
		keyButtons[9] = (Button) findViewById(R.id.xQ);
		keyButtons[10] = (Button) findViewById(R.id.x1L);
		keyButtons[11] = (Button) findViewById(R.id.x1K);
		keyButtons[12] = (Button) findViewById(R.id.x1J);
		keyButtons[13] = (Button) findViewById(R.id.x1H);
		keyButtons[14] = (Button) findViewById(R.id.x1G);
		keyButtons[15] = (Button) findViewById(R.id.x1F);
		keyButtons[16] = (Button) findViewById(R.id.x1D);
		keyButtons[17] = (Button) findViewById(R.id.x1S);
		keyButtons[18] = (Button) findViewById(R.id.x1A);
		keyButtons[19] = (Button) findViewById(R.id.X2lm);
		keyButtons[20] = (Button) findViewById(R.id.x2n);
		keyButtons[21] = (Button) findViewById(R.id.x2B);
		keyButtons[22] = (Button) findViewById(R.id.x2T);
		keyButtons[23] = (Button) findViewById(R.id.x2CH);
		keyButtons[24] = (Button) findViewById(R.id.x2SH);
		keyButtons[25] = (Button) findViewById(R.id.x2Z);
		keyButtons[26] = (Button) findViewById(R.id.cLB);
		keyButtons[27] = (Button) findViewById(R.id.cRB);
		keyButtons[28] = (Button) findViewById(R.id.cP);
		keyButtons[29] = (Button) findViewById(R.id.cUP);
		keyButtons[30] = (Button) findViewById(R.id.cSN);
		keyButtons[31] = (Button) findViewById(R.id.cTE);
		keyButtons[32] = (Button) findViewById(R.id.cRE);
		keyButtons[33] = (Button) findViewById(R.id.cAS);
		keyButtons[34] = (Button) findViewById(R.id.cDD);
		keyButtons[35] = (Button) findViewById(R.id.cATT);
		keyButtons[36] = (Button) findViewById(R.id.cSD);
		keyButtons[37] = (Button) findViewById(R.id.cDDT);
		keyButtons[38] = (Button) findViewById(R.id.cRH);
		keyButtons[39] = (Button) findViewById(R.id.cKH);
		keyButtons[40] = (Button) findViewById(R.id.cZD);
		keyButtons[41] = (Button) findViewById(R.id.cHH);
		keyButtons[42] = (Button) findViewById(R.id.cGH);
		keyButtons[43] = (Button) findViewById(R.id.cCM);
		keyButtons[44] = (Button) findViewById(R.id.cDL);
		keyButtons[45] = (Button) findViewById(R.id.cSNS);
		keyButtons[46] = (Button) findViewById(R.id.cNGN);
		keyButtons[47] = (Button) findViewById(R.id.cZZ);
		keyButtons[48] = (Button) findViewById(R.id.cSA);
		keyButtons[49] = (Button) findViewById(R.id.cXAH);
		keyButtons[50] = (Button) findViewById(R.id.cZAH);
		keyButtons[51] = (Button) findViewById(R.id.cST);
		keyButtons[52] = (Button) findViewById(R.id.cRZ);
		keyButtons[53] = (Button) findViewById(R.id.cST2);
		keyButtons[54] = (Button) findViewById(R.id.ur1);
		keyButtons[55] = (Button) findViewById(R.id.ur2);
		keyButtons[56] = (Button) findViewById(R.id.ur3);
		keyButtons[57] = (Button) findViewById(R.id.ur4);
		keyButtons[58] = (Button) findViewById(R.id.ur5);
		keyButtons[59] = (Button) findViewById(R.id.ur6);
		keyButtons[60] = (Button) findViewById(R.id.ur7);
		keyButtons[61] = (Button) findViewById(R.id.ur8);
		keyButtons[62] = (Button) findViewById(R.id.ur9);
		keyButtons[63] = (Button) findViewById(R.id.urzr);
		keyButtons[64] = (Button) findViewById(R.id.urdusp1);
		keyButtons[65] = (Button) findViewById(R.id.urdusp2);
		keyButtons[66] = (Button) findViewById(R.id.urdusp3);
		keyButtons[67] = (Button) findViewById(R.id.urdusp4);
		keyButtons[68] = (Button) findViewById(R.id.urdusp5);
		keyButtons[69] = (Button) findViewById(R.id.urdusp6);
		keyButtons[70] = (Button) findViewById(R.id.urdusp7);
		keyButtons[71] = (Button) findViewById(R.id.urdusp8);
		keyButtons[72] = (Button) findViewById(R.id.urdusp9);
		keyButtons[73] = (Button) findViewById(R.id.ursp12);
		keyButtons[74] = (Button) findViewById(R.id.ursp13);
		keyButtons[75] = (Button) findViewById(R.id.ursp15);
		keyButtons[76] = (Button) findViewById(R.id.ursp16);
		keyButtons[77] = (Button) findViewById(R.id.ursp17);
		keyButtons[78] = (Button) findViewById(R.id.ursp18);
		keyButtons[79] = (Button) findViewById(R.id.ursp19);
		keyButtons[80] = (Button) findViewById(R.id.cSTur);

		// english buttons
		keyButtons[81] = (Button) findViewById(R.id.engA1);
		keyButtons[82] = (Button) findViewById(R.id.engA2);
		keyButtons[83] = (Button) findViewById(R.id.engA3);
		keyButtons[84] = (Button) findViewById(R.id.engA4);
		keyButtons[85] = (Button) findViewById(R.id.engA5);
		keyButtons[86] = (Button) findViewById(R.id.engA6);
		keyButtons[87] = (Button) findViewById(R.id.engA7);
		keyButtons[88] = (Button) findViewById(R.id.engA8);
		keyButtons[89] = (Button) findViewById(R.id.engA9);
		keyButtons[90] = (Button) findViewById(R.id.engA10);
		keyButtons[91] = (Button) findViewById(R.id.engA11);
		keyButtons[92] = (Button) findViewById(R.id.engA12);
		keyButtons[93] = (Button) findViewById(R.id.engA13);
		keyButtons[94] = (Button) findViewById(R.id.engA14);
		keyButtons[95] = (Button) findViewById(R.id.engA15);
		keyButtons[96] = (Button) findViewById(R.id.engA16);
		keyButtons[97] = (Button) findViewById(R.id.engA17);
		keyButtons[98] = (Button) findViewById(R.id.engA18);
		keyButtons[99] = (Button) findViewById(R.id.eng19);
		keyButtons[100] = (Button) findViewById(R.id.eng20);
		keyButtons[101] = (Button) findViewById(R.id.eng21);
		keyButtons[102] = (Button) findViewById(R.id.eng22);
		keyButtons[103] = (Button) findViewById(R.id.eng23);
		keyButtons[104] = (Button) findViewById(R.id.eng24);
		keyButtons[105] = (Button) findViewById(R.id.eng25);
		keyButtons[106] = (Button) findViewById(R.id.eng26);
		keyButtons[107] = (Button) findViewById(R.id.engStop);
		keyButtons[108] = (Button) findViewById(R.id.engAC1);
		keyButtons[109] = (Button) findViewById(R.id.engAC2);
		keyButtons[110] = (Button) findViewById(R.id.engAC3);
		keyButtons[111] = (Button) findViewById(R.id.engAC4);
		keyButtons[112] = (Button) findViewById(R.id.engAC5);
		keyButtons[113] = (Button) findViewById(R.id.engAC6);
		keyButtons[114] = (Button) findViewById(R.id.engAC7);
		keyButtons[115] = (Button) findViewById(R.id.engAC8);
		keyButtons[116] = (Button) findViewById(R.id.engAC9);
		keyButtons[117] = (Button) findViewById(R.id.engAC10);
		keyButtons[118] = (Button) findViewById(R.id.engAC11);
		keyButtons[119] = (Button) findViewById(R.id.engAC12);
		keyButtons[120] = (Button) findViewById(R.id.engAC13);
		keyButtons[121] = (Button) findViewById(R.id.engAC14);
		keyButtons[122] = (Button) findViewById(R.id.engAC15);
		keyButtons[123] = (Button) findViewById(R.id.engAC16);
		keyButtons[124] = (Button) findViewById(R.id.engAC17);
		keyButtons[125] = (Button) findViewById(R.id.engAC18);
		keyButtons[126] = (Button) findViewById(R.id.engAC19);
		keyButtons[127] = (Button) findViewById(R.id.engAC20);
		keyButtons[128] = (Button) findViewById(R.id.engAC21);
		keyButtons[129] = (Button) findViewById(R.id.engAC22);
		keyButtons[130] = (Button) findViewById(R.id.engAC23);
		keyButtons[131] = (Button) findViewById(R.id.engAC24);
		keyButtons[132] = (Button) findViewById(R.id.engAC25);
		keyButtons[133] = (Button) findViewById(R.id.engAC26);
		keyButtons[134] = (Button) findViewById(R.id.engStopcS);

		keyButtons[135] = (Button) findViewById(R.id.eng1);
		keyButtons[136] = (Button) findViewById(R.id.eng2);
		keyButtons[137] = (Button) findViewById(R.id.eng3);
		keyButtons[138] = (Button) findViewById(R.id.eng4);
		keyButtons[139] = (Button) findViewById(R.id.eng5);
		keyButtons[140] = (Button) findViewById(R.id.eng6);
		keyButtons[141] = (Button) findViewById(R.id.eng7);
		keyButtons[142] = (Button) findViewById(R.id.eng8);
		keyButtons[143] = (Button) findViewById(R.id.eng9);
		keyButtons[144] = (Button) findViewById(R.id.engzr);
		keyButtons[145] = (Button) findViewById(R.id.engsp1);
		keyButtons[146] = (Button) findViewById(R.id.engsp2);
		keyButtons[147] = (Button) findViewById(R.id.engsp3);
		keyButtons[148] = (Button) findViewById(R.id.engsp4);
		keyButtons[149] = (Button) findViewById(R.id.engsp5);
		keyButtons[150] = (Button) findViewById(R.id.engsp6);
		keyButtons[151] = (Button) findViewById(R.id.engsp7);
		keyButtons[152] = (Button) findViewById(R.id.engsp8);
		keyButtons[153] = (Button) findViewById(R.id.engsp9);
		keyButtons[154] = (Button) findViewById(R.id.engsp12);
		keyButtons[155] = (Button) findViewById(R.id.engsp13);
		keyButtons[156] = (Button) findViewById(R.id.engsp14);
		keyButtons[157] = (Button) findViewById(R.id.engsp15);
		keyButtons[158] = (Button) findViewById(R.id.engsp16);
		keyButtons[159] = (Button) findViewById(R.id.engsp17);
		keyButtons[160] = (Button) findViewById(R.id.engsp18);
		keyButtons[161] = (Button) findViewById(R.id.cSTENG);

		// Pushto buttons
		keyButtons[162] = (Button) findViewById(R.id.psP);
		keyButtons[163] = (Button) findViewById(R.id.psH);
		keyButtons[164] = (Button) findViewById(R.id.psY);
		keyButtons[165] = (Button) findViewById(R.id.psXha);
		keyButtons[166] = (Button) findViewById(R.id.psYY);
		keyButtons[167] = (Button) findViewById(R.id.psT);
		keyButtons[168] = (Button) findViewById(R.id.psR);
		keyButtons[169] = (Button) findViewById(R.id.psE);
		keyButtons[170] = (Button) findViewById(R.id.psW);
		keyButtons[171] = (Button) findViewById(R.id.psQ);
		keyButtons[172] = (Button) findViewById(R.id.ps1L);
		keyButtons[173] = (Button) findViewById(R.id.ps1K);
		keyButtons[174] = (Button) findViewById(R.id.ps1J);
		keyButtons[175] = (Button) findViewById(R.id.ps1H);
		keyButtons[176] = (Button) findViewById(R.id.ps1G);
		keyButtons[177] = (Button) findViewById(R.id.ps1F);
		keyButtons[178] = (Button) findViewById(R.id.ps1D);
		keyButtons[179] = (Button) findViewById(R.id.ps1S);
		keyButtons[180] = (Button) findViewById(R.id.ps1A);
		keyButtons[181] = (Button) findViewById(R.id.ps2lm);
		keyButtons[182] = (Button) findViewById(R.id.ps2n);
		keyButtons[183] = (Button) findViewById(R.id.ps2B);
		keyButtons[184] = (Button) findViewById(R.id.ps2T);
		keyButtons[185] = (Button) findViewById(R.id.ps2CH);
		keyButtons[186] = (Button) findViewById(R.id.ps2SH);
		keyButtons[187] = (Button) findViewById(R.id.ps2Z);
		keyButtons[188] = (Button) findViewById(R.id.psLB);
		keyButtons[189] = (Button) findViewById(R.id.psRB);
		keyButtons[190] = (Button) findViewById(R.id.psSp);
		keyButtons[191] = (Button) findViewById(R.id.psUP);
		keyButtons[192] = (Button) findViewById(R.id.psSN);
		keyButtons[193] = (Button) findViewById(R.id.psTE);
		keyButtons[194] = (Button) findViewById(R.id.psRE);
		keyButtons[195] = (Button) findViewById(R.id.psAS);
		keyButtons[196] = (Button) findViewById(R.id.psDD);
		keyButtons[197] = (Button) findViewById(R.id.psATT);
		keyButtons[198] = (Button) findViewById(R.id.psSD);
		keyButtons[199] = (Button) findViewById(R.id.psDDT);
		keyButtons[200] = (Button) findViewById(R.id.psRH);
		keyButtons[201] = (Button) findViewById(R.id.psKH);
		keyButtons[202] = (Button) findViewById(R.id.psZD);
		keyButtons[203] = (Button) findViewById(R.id.psHH);
		keyButtons[204] = (Button) findViewById(R.id.psGH);
		keyButtons[205] = (Button) findViewById(R.id.psCM);
		keyButtons[206] = (Button) findViewById(R.id.psDL);
		keyButtons[207] = (Button) findViewById(R.id.psSNS);
		keyButtons[208] = (Button) findViewById(R.id.psNGN);
		keyButtons[209] = (Button) findViewById(R.id.psZZ);
		keyButtons[210] = (Button) findViewById(R.id.psSA);
		keyButtons[211] = (Button) findViewById(R.id.psXAH);
		keyButtons[212] = (Button) findViewById(R.id.psZAH);
		keyButtons[213] = (Button) findViewById(R.id.psST);
		keyButtons[214] = (Button) findViewById(R.id.psRZ);
		keyButtons[215] = (Button) findViewById(R.id.psST2);
		keyButtons[216] = (Button) findViewById(R.id.ps1);
		keyButtons[217] = (Button) findViewById(R.id.ps2);
		keyButtons[218] = (Button) findViewById(R.id.ps3);
		keyButtons[219] = (Button) findViewById(R.id.ps4);
		keyButtons[220] = (Button) findViewById(R.id.ps5);
		keyButtons[221] = (Button) findViewById(R.id.ps6);
		keyButtons[222] = (Button) findViewById(R.id.ps7);
		keyButtons[223] = (Button) findViewById(R.id.ps8);
		keyButtons[224] = (Button) findViewById(R.id.ps9);
		keyButtons[225] = (Button) findViewById(R.id.pszr);
		keyButtons[226] = (Button) findViewById(R.id.psSpc1);
		keyButtons[227] = (Button) findViewById(R.id.psSpc2);
		keyButtons[228] = (Button) findViewById(R.id.psSp3);
		keyButtons[229] = (Button) findViewById(R.id.psSp4);
		keyButtons[230] = (Button) findViewById(R.id.psSp5);
		keyButtons[231] = (Button) findViewById(R.id.psSp6);
		keyButtons[232] = (Button) findViewById(R.id.psSp7);
		keyButtons[233] = (Button) findViewById(R.id.psSp8);
		keyButtons[234] = (Button) findViewById(R.id.psSp9);
		keyButtons[235] = (Button) findViewById(R.id.psSp12);
		keyButtons[236] = (Button) findViewById(R.id.psSp13);
		keyButtons[237] = (Button) findViewById(R.id.psSp15);
		keyButtons[238] = (Button) findViewById(R.id.psSp16);
		keyButtons[239] = (Button) findViewById(R.id.psSp17);
		keyButtons[240] = (Button) findViewById(R.id.psSp18);
		keyButtons[241] = (Button) findViewById(R.id.psSp19);
		keyButtons[242] = (Button) findViewById(R.id.psSTur);

		// Sindhi buttons
		keyButtons[243] = (Button) findViewById(R.id.sndhP);
		keyButtons[244] = (Button) findViewById(R.id.sndhH);
		keyButtons[245] = (Button) findViewById(R.id.sndhY);
		keyButtons[246] = (Button) findViewById(R.id.sndhXha);
		keyButtons[247] = (Button) findViewById(R.id.sndhYY);
		keyButtons[248] = (Button) findViewById(R.id.sndhT);
		keyButtons[249] = (Button) findViewById(R.id.sndhR);
		keyButtons[250] = (Button) findViewById(R.id.sndhE);
		keyButtons[251] = (Button) findViewById(R.id.sndhW);
		keyButtons[252] = (Button) findViewById(R.id.sndhQ);
		keyButtons[253] = (Button) findViewById(R.id.sndh1L);
		keyButtons[254] = (Button) findViewById(R.id.sndh1K);
		keyButtons[255] = (Button) findViewById(R.id.sndh1J);
		keyButtons[256] = (Button) findViewById(R.id.sndh1H);
		keyButtons[257] = (Button) findViewById(R.id.sndh1G);
		keyButtons[258] = (Button) findViewById(R.id.sndh1F);
		keyButtons[259] = (Button) findViewById(R.id.sndh1D);
		keyButtons[260] = (Button) findViewById(R.id.sndh1S);
		keyButtons[261] = (Button) findViewById(R.id.sndh1A);
		keyButtons[262] = (Button) findViewById(R.id.sndh2lm);
		keyButtons[263] = (Button) findViewById(R.id.sndh2n);
		keyButtons[264] = (Button) findViewById(R.id.sndh2B);
		keyButtons[265] = (Button) findViewById(R.id.sndh2T);
		keyButtons[266] = (Button) findViewById(R.id.sndh2CH);
		keyButtons[267] = (Button) findViewById(R.id.sndh2SH);
		keyButtons[268] = (Button) findViewById(R.id.sndh2Z);
		keyButtons[269] = (Button) findViewById(R.id.sndhLB);
		keyButtons[270] = (Button) findViewById(R.id.sndhRB);
		keyButtons[271] = (Button) findViewById(R.id.sndhSp);
		keyButtons[272] = (Button) findViewById(R.id.sndhUP);
		keyButtons[273] = (Button) findViewById(R.id.sndhSN);
		keyButtons[274] = (Button) findViewById(R.id.sndhTE);
		keyButtons[275] = (Button) findViewById(R.id.sndhRE);
		keyButtons[276] = (Button) findViewById(R.id.sndhAS);
		keyButtons[277] = (Button) findViewById(R.id.sndhDD);
		keyButtons[278] = (Button) findViewById(R.id.sndhATT);
		keyButtons[279] = (Button) findViewById(R.id.sndhSD);
		keyButtons[280] = (Button) findViewById(R.id.sndhDDT);
		keyButtons[281] = (Button) findViewById(R.id.sndhRH);
		keyButtons[282] = (Button) findViewById(R.id.sndhKH);
		keyButtons[283] = (Button) findViewById(R.id.sndhZD);
		keyButtons[284] = (Button) findViewById(R.id.sndhHH);
		keyButtons[285] = (Button) findViewById(R.id.sndhGH);
		keyButtons[286] = (Button) findViewById(R.id.sndhCM);
		keyButtons[287] = (Button) findViewById(R.id.sndhDL);
		keyButtons[288] = (Button) findViewById(R.id.sndhSNS);
		keyButtons[289] = (Button) findViewById(R.id.sndhNGN);
		keyButtons[290] = (Button) findViewById(R.id.sndhZZ);
		keyButtons[291] = (Button) findViewById(R.id.sndhSA);
		keyButtons[292] = (Button) findViewById(R.id.sndhXAH);
		keyButtons[293] = (Button) findViewById(R.id.sndhZAH);
		keyButtons[294] = (Button) findViewById(R.id.sndhST);
		keyButtons[295] = (Button) findViewById(R.id.sndhRZ);
		keyButtons[296] = (Button) findViewById(R.id.sndhST2);
		keyButtons[297] = (Button) findViewById(R.id.sndh1);
		keyButtons[298] = (Button) findViewById(R.id.sndh2);
		keyButtons[299] = (Button) findViewById(R.id.sndh3);
		keyButtons[300] = (Button) findViewById(R.id.sndh4);
		keyButtons[301] = (Button) findViewById(R.id.sndh5);
		keyButtons[302] = (Button) findViewById(R.id.sndh6);
		keyButtons[303] = (Button) findViewById(R.id.sndh7);
		keyButtons[304] = (Button) findViewById(R.id.sndh8);
		keyButtons[305] = (Button) findViewById(R.id.sndh9);
		keyButtons[306] = (Button) findViewById(R.id.sndhzr);
		keyButtons[307] = (Button) findViewById(R.id.sndhSp1Sc);
		keyButtons[308] = (Button) findViewById(R.id.sndhSp2Sc);
		keyButtons[309] = (Button) findViewById(R.id.sndhSp3);
		keyButtons[310] = (Button) findViewById(R.id.sndhSp4);
		keyButtons[311] = (Button) findViewById(R.id.sndhSp5);
		keyButtons[312] = (Button) findViewById(R.id.sndhSp6);
		keyButtons[313] = (Button) findViewById(R.id.sndhSp7);
		keyButtons[314] = (Button) findViewById(R.id.sndhSp8);
		keyButtons[315] = (Button) findViewById(R.id.sndhSp9);
		keyButtons[316] = (Button) findViewById(R.id.sndhSp12);
		keyButtons[317] = (Button) findViewById(R.id.sndhSp13);
		keyButtons[318] = (Button) findViewById(R.id.sndhSp15);
		keyButtons[319] = (Button) findViewById(R.id.sndhSp16);
		keyButtons[320] = (Button) findViewById(R.id.sndhSp17);
		keyButtons[321] = (Button) findViewById(R.id.sndhSp18);
		keyButtons[322] = (Button) findViewById(R.id.sndhSp19);
		keyButtons[323] = (Button) findViewById(R.id.sndhSTur);

		// Urdu alph buttons.
		keyButtons[324] = (Button) findViewById(R.id.alifmadd);
		keyButtons[325] = (Button) findViewById(R.id.alif);
		keyButtons[326] = (Button) findViewById(R.id.be);
		keyButtons[327] = (Button) findViewById(R.id.pe);
		keyButtons[328] = (Button) findViewById(R.id.te);
		keyButtons[329] = (Button) findViewById(R.id.tte);
		keyButtons[330] = (Button) findViewById(R.id.se);
		keyButtons[331] = (Button) findViewById(R.id.jim);
		keyButtons[332] = (Button) findViewById(R.id.che);
		keyButtons[333] = (Button) findViewById(R.id.he);
		keyButtons[334] = (Button) findViewById(R.id.khe);
		keyButtons[335] = (Button) findViewById(R.id.dal);
		keyButtons[336] = (Button) findViewById(R.id.ddal);
		keyButtons[337] = (Button) findViewById(R.id.zal);
		keyButtons[338] = (Button) findViewById(R.id.re);
		keyButtons[339] = (Button) findViewById(R.id.rre);
		keyButtons[340] = (Button) findViewById(R.id.ze);
		keyButtons[341] = (Button) findViewById(R.id.zhe);

		keyButtons[342] = (Button) findViewById(R.id.sin);
		keyButtons[343] = (Button) findViewById(R.id.shin);
		keyButtons[344] = (Button) findViewById(R.id.svad);
		keyButtons[345] = (Button) findViewById(R.id.zvad);
		keyButtons[346] = (Button) findViewById(R.id.toe);
		keyButtons[347] = (Button) findViewById(R.id.zoe);
		keyButtons[348] = (Button) findViewById(R.id.ain);
		keyButtons[349] = (Button) findViewById(R.id.ghin);

		keyButtons[350] = (Button) findViewById(R.id.fe);
		keyButtons[351] = (Button) findViewById(R.id.qaf);
		keyButtons[352] = (Button) findViewById(R.id.kaf);
		keyButtons[353] = (Button) findViewById(R.id.ghaf);
		keyButtons[354] = (Button) findViewById(R.id.lam);
		keyButtons[355] = (Button) findViewById(R.id.mim);
		keyButtons[356] = (Button) findViewById(R.id.non);
		keyButtons[357] = (Button) findViewById(R.id.nunghunna);
		keyButtons[358] = (Button) findViewById(R.id.wawo);
		keyButtons[359] = (Button) findViewById(R.id.hmzawawo);
		keyButtons[360] = (Button) findViewById(R.id.he1);
		keyButtons[361] = (Button) findViewById(R.id.he2);
		keyButtons[362] = (Button) findViewById(R.id.teh);
		keyButtons[363] = (Button) findViewById(R.id.hamza);
		keyButtons[364] = (Button) findViewById(R.id.ye);
		keyButtons[365] = (Button) findViewById(R.id.ye1);
		keyButtons[366] = (Button) findViewById(R.id.yi);
		keyButtons[367] = (Button) findViewById(R.id.yi1);

		keyButtons[368] = (Button) findViewById(R.id.zabar);
		keyButtons[369] = (Button) findViewById(R.id.zir);
		keyButtons[370] = (Button) findViewById(R.id.pish);
		keyButtons[371] = (Button) findViewById(R.id.shad);
		keyButtons[372] = (Button) findViewById(R.id.saw);
		keyButtons[373] = (Button) findViewById(R.id.rza);
		keyButtons[374] = (Button) findViewById(R.id.rh);
		keyButtons[375] = (Button) findViewById(R.id.as);
		keyButtons[376] = (Button) findViewById(R.id.ek);
		keyButtons[377] = (Button) findViewById(R.id.du);
		keyButtons[378] = (Button) findViewById(R.id.teen);
		keyButtons[379] = (Button) findViewById(R.id.chaar);
		keyButtons[380] = (Button) findViewById(R.id.panch);
		keyButtons[381] = (Button) findViewById(R.id.chi);

		keyButtons[382] = (Button) findViewById(R.id.sath);
		keyButtons[383] = (Button) findViewById(R.id.ath);
		keyButtons[384] = (Button) findViewById(R.id.nov);
		keyButtons[385] = (Button) findViewById(R.id.das);

		keyButtons[386] = (Button) findViewById(R.id.urAlpSp1);
		keyButtons[387] = (Button) findViewById(R.id.urAlpSp2);

		keyButtons[388] = (Button) findViewById(R.id.alpSp3);
		keyButtons[389] = (Button) findViewById(R.id.alpSp4);
		keyButtons[390] = (Button) findViewById(R.id.alpSp5);
		keyButtons[391] = (Button) findViewById(R.id.alpSp6);
		keyButtons[392] = (Button) findViewById(R.id.alpSp7);
		keyButtons[393] = (Button) findViewById(R.id.alpSp8);
		keyButtons[394] = (Button) findViewById(R.id.alpSp9);
		keyButtons[395] = (Button) findViewById(R.id.alpSp10);
		keyButtons[396] = (Button) findViewById(R.id.alpSp11);
		keyButtons[397] = (Button) findViewById(R.id.alpSp12);
		keyButtons[398] = (Button) findViewById(R.id.alpSp13);
		keyButtons[399] = (Button) findViewById(R.id.alpSp14);
		keyButtons[400] = (Button) findViewById(R.id.alpSp15);
		keyButtons[401] = (Button) findViewById(R.id.alpSp16);
		keyButtons[402] = (Button) findViewById(R.id.alpTur);
		keyButtons[403] = (Button) findViewById(R.id.alpTur2);
		keyButtons[404] = (Button) findViewById(R.id.alpTurSc);

		// The two Urdu space keys get plain Arial, without the bold style the character keys
		// receive.
		spaceButton = (Button) findViewById(R.id.xSpace);
		spaceButton.setTypeface(arialTypeface);
		spaceButton2 = (Button) findViewById(R.id.xSpace2);
		spaceButton2.setTypeface(arialTypeface);
		doneButton = (Button) findViewById(R.id.xDone);
		changeButton = (Button) findViewById(R.id.xChange);
		backButton = (Button) findViewById(R.id.xBack);
		doneButton2 = (Button) findViewById(R.id.xDone2);
		changeButton2 = (Button) findViewById(R.id.xChange2);
		backButton2 = (Button) findViewById(R.id.xBack2);

		spaceUrduSpButton = (Button) findViewById(R.id.xSpaceUrSp);
		backUrduSpButton = (Button) findViewById(R.id.xBackursp);
		changeUrduSpButton = (Button) findViewById(R.id.xChangeursp);
		alpSpcUrButton = (Button) findViewById(R.id.alpSpcUr);
		alpSp1Button = (Button) findViewById(R.id.alpSp1);
		alpSp1Button.setTypeface(arialTypeface, Typeface.BOLD);
		alpSp1Button.setTextSize(20);

		alpSp2Button = (Button) findViewById(R.id.alpSp2);
		alpSp2Button.setTypeface(arialTypeface, Typeface.BOLD);
		alpSp2Button.setTextSize(20);

		alpSpcUrAltButton = (Button) findViewById(R.id.alpSpcUr);
		alpSpcUrAltButton.setTypeface(arialTypeface, Typeface.BOLD);
		alpSpcUrAltButton.setTextSize(20);

		doneUrduSpButton = (Button) findViewById(R.id.xDoneursp);

		engButton = (Button) findViewById(R.id.eng);
		urduToEngButton2 = (Button) findViewById(R.id.uToeng2);
		engSp3Button = (Button) findViewById(R.id.engSP3);
		engTour1Button = (Button) findViewById(R.id.engtour1);
		engTour2Button = (Button) findViewById(R.id.engtour2);
		engToUrButton3 = (Button) findViewById(R.id.enToUr3);

		changeEngToCapButton = (Button) findViewById(R.id.xChangeEngtoCap);
		engToEnSpButton = (Button) findViewById(R.id.engToEnSp);
		changeEngToEnglButton = (Button) findViewById(R.id.xChangeEngtoEngl);
		changeEngSpToEngButton = (Button) findViewById(R.id.xChangeengsptoEng);
		enScToEngButton = (Button) findViewById(R.id.enSCtoENG);
		doneEngButton = (Button) findViewById(R.id.xDoneEng);
		backEngButton = (Button) findViewById(R.id.xBackEng);
		// Looks up the same id as changeEngToCapButton, so the long-press listener set at the end
		// of this method lands on the capitals key whose short tap onClick handles under
		// xChangeEngtoCap.
		changeEngToCapLongButton = (Button) findViewById(R.id.xChangeEngtoCap);
		spaceEngButton = (Button) findViewById(R.id.xSpaceEng);
		engCapToSpButton = (Button) findViewById(R.id.EnCAPtoSP);

		changeEngToEnglButton2 = (Button) findViewById(R.id.xChangeEngtoEngl);
		backEngCapButton = (Button) findViewById(R.id.xBackEngC);
		doneEngCapButton = (Button) findViewById(R.id.xDoneEngC);
		spaceEngCapButton = (Button) findViewById(R.id.xSpaceEngC);

		backEngSpButton = (Button) findViewById(R.id.xBackengsp);
		doneEngSpButton = (Button) findViewById(R.id.xDoneENGsp);
		spaceEngSpButton = (Button) findViewById(R.id.xSpaceENGsp);

		psToEngButton = (Button) findViewById(R.id.psToEng);
		psToEngButton2 = (Button) findViewById(R.id.psToEng2);
		psToEngScButton = (Button) findViewById(R.id.psToEngSc);
		psSpcPsButton = (Button) findViewById(R.id.psSpcPs);
		psSp1Button = (Button) findViewById(R.id.psSp1);
		psSp2Button = (Button) findViewById(R.id.psSp2);
		psChangeButton = (Button) findViewById(R.id.psChange);
		psChangeButton2 = (Button) findViewById(R.id.psChange2);
		psChangeScButton = (Button) findViewById(R.id.psChangeSc);

		psSpaceButton = (Button) findViewById(R.id.psSpace);
		psSpaceButton2 = (Button) findViewById(R.id.psSpace2);
		psSpaceScButton = (Button) findViewById(R.id.psSpaceSc);
		psDoneButton = (Button) findViewById(R.id.psDone);
		psDoneButton2 = (Button) findViewById(R.id.psDone2);
		psDoneScButton = (Button) findViewById(R.id.psDoneSc);
		psBackButton = (Button) findViewById(R.id.psBack);
		psBackButton2 = (Button) findViewById(R.id.psBack2);
		psBackScButton = (Button) findViewById(R.id.psBackSc);

		sndhToEngButton = (Button) findViewById(R.id.sndhToEng);
		sndhToEngButton2 = (Button) findViewById(R.id.sndhToEng2);
		sndhToEngScButton = (Button) findViewById(R.id.sndhToEngSc);
		sndhToSndhScButton = (Button) findViewById(R.id.sndhTosndhSc);
		sndhChangeButton = (Button) findViewById(R.id.sndhChange);
		sndhChangeButton2 = (Button) findViewById(R.id.sndhChange2);
		sndhChangeScButton = (Button) findViewById(R.id.sndhChangeSc);
		sndhSp1Button = (Button) findViewById(R.id.sndhSp1);
		sndhSp2Button = (Button) findViewById(R.id.sndhSp2);
		sndhSpaceButton = (Button) findViewById(R.id.sndhSpace);
		sndhSpaceButton2 = (Button) findViewById(R.id.sndhSpace2);
		sndhSpaceScButton = (Button) findViewById(R.id.sndhSpaceSc);
		sndhDoneButton = (Button) findViewById(R.id.sndhDone);
		sndhDoneButton2 = (Button) findViewById(R.id.sndhDone2);
		sndhDoneScButton = (Button) findViewById(R.id.sndhDoneSc);
		sndhBackButton = (Button) findViewById(R.id.sndhBack);
		sndhBackButton2 = (Button) findViewById(R.id.sndhBack2);
		sndhBackScButton = (Button) findViewById(R.id.sndhBackSc);

		alpToEngButton = (Button) findViewById(R.id.alpToEng);
		alpToEngButton2 = (Button) findViewById(R.id.alpToEng2);
		alpToEngScButton = (Button) findViewById(R.id.alpToEngSc);
		alpScToAlpButton = (Button) findViewById(R.id.alpScToAlp);
		alpChangeButton = (Button) findViewById(R.id.alpChange);
		alpChangeButton2 = (Button) findViewById(R.id.alpChange2);
		alpChangeScButton = (Button) findViewById(R.id.alpChangeSc);
		alpToAlpScButton = (Button) findViewById(R.id.alpToAlpSc);
		alp2ToAlpScButton = (Button) findViewById(R.id.alp2ToAlpSc);
		alpSpaceButton = (Button) findViewById(R.id.alpSpace);
		alpSpaceButton2 = (Button) findViewById(R.id.alpSpace2);
		alpSpaceScButton = (Button) findViewById(R.id.alpSpaceSc);
		alpDoneButton = (Button) findViewById(R.id.alpDone);
		alpDoneButton2 = (Button) findViewById(R.id.alpDone2);
		alpDoneScButton = (Button) findViewById(R.id.alpDoneSc);
		alpBackButton = (Button) findViewById(R.id.alpBack);
		alpBackButton2 = (Button) findViewById(R.id.alpBack2);
		alpBackScButton = (Button) findViewById(R.id.alpBackSc);

		// Walks all 405 slots, so a new key needs both a layout id and a slot inside the array
		// size; a slot whose lookup returned null stops the loop with an exception.
		for (Button keyButton : keyButtons) {
			keyButton.setTypeface(arialTypeface, Typeface.BOLD);
			keyButton.setTextSize(20);
			keyButton.setOnClickListener(this);
		}

		// None of the space keys has a case of its own in onClick, so they reach the default
		// branch and type their tag like any character key; the back, change and done keys are
		// matched by id there.
		spaceButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		spaceButton2.setOnClickListener(this);
		doneButton2.setOnClickListener(this);
		backButton2.setOnClickListener(this);
		changeButton2.setOnClickListener(this);

		spaceUrduSpButton.setOnClickListener(this);
		backUrduSpButton.setOnClickListener(this);
		changeUrduSpButton.setOnClickListener(this);
		alpSpcUrButton.setOnClickListener(this);
		alpSp1Button.setOnClickListener(this);
		alpSp2Button.setOnClickListener(this);
		alpSpcUrAltButton.setOnClickListener(this);

		engButton.setOnClickListener(this);
		engButton.setTypeface(arialTypeface, Typeface.BOLD);
		engButton.setTextSize(20);
		engTour1Button.setOnClickListener(this);
		engTour1Button.setTypeface(arialTypeface, Typeface.BOLD);
		engTour1Button.setTextSize(20);
		engSp3Button.setOnClickListener(this);
		engSp3Button.setTypeface(arialTypeface, Typeface.BOLD);
		engSp3Button.setTextSize(20);

		urduToEngButton2.setOnClickListener(this);
		urduToEngButton2.setTypeface(arialTypeface, Typeface.BOLD);
		urduToEngButton2.setTextSize(20);

		engTour2Button.setOnClickListener(this);
		engTour2Button.setTypeface(arialTypeface, Typeface.BOLD);
		engTour2Button.setTextSize(20);

		engToUrButton3.setOnClickListener(this);
		engToUrButton3.setTypeface(arialTypeface, Typeface.BOLD);
		engToUrButton3.setTextSize(20);

		changeEngToCapButton.setOnClickListener(this);
		engToEnSpButton.setOnClickListener(this);
		changeEngToEnglButton.setOnClickListener(this);
		changeEngSpToEngButton.setOnClickListener(this);
		enScToEngButton.setOnClickListener(this);
		enScToEngButton.setTypeface(arialTypeface, Typeface.BOLD);
		enScToEngButton.setTextSize(20);
		engCapToSpButton.setOnClickListener(this);

		doneEngButton.setOnClickListener(this);
		backEngButton.setOnClickListener(this);
		changeEngToCapLongButton.setOnClickListener(this);
		spaceEngButton.setOnClickListener(this);

		changeEngToEnglButton2.setOnClickListener(this);
		backEngCapButton.setOnClickListener(this);
		doneEngCapButton.setOnClickListener(this);
		spaceEngCapButton.setOnClickListener(this);

		doneUrduSpButton.setOnClickListener(this);

		backEngSpButton.setOnClickListener(this);
		doneEngSpButton.setOnClickListener(this);
		spaceEngSpButton.setOnClickListener(this);
		psChangeButton.setOnClickListener(this);
		psChangeButton2.setOnClickListener(this);
		psChangeScButton.setOnClickListener(this);
		psSpaceButton.setOnClickListener(this);
		psSpaceButton2.setOnClickListener(this);
		psSpaceScButton.setOnClickListener(this);
		psDoneButton.setOnClickListener(this);
		psDoneButton2.setOnClickListener(this);
		psDoneScButton.setOnClickListener(this);
		psBackButton.setOnClickListener(this);
		// psBack is the one view given this long-click listener; onLongClick clears the whole
		// input for it.
		psBackButton.setOnLongClickListener(this);
		psBackButton2.setOnClickListener(this);
		psBackScButton.setOnClickListener(this);

		psToEngButton.setOnClickListener(this);
		psToEngButton.setTypeface(arialTypeface, Typeface.BOLD);
		psToEngButton.setTextSize(20);

		psToEngButton2.setOnClickListener(this);
		psToEngButton2.setTypeface(arialTypeface, Typeface.BOLD);
		psToEngButton2.setTextSize(20);

		psToEngScButton.setOnClickListener(this);
		psToEngScButton.setTypeface(arialTypeface, Typeface.BOLD);
		psToEngScButton.setTextSize(20);

		psSpcPsButton.setOnClickListener(this);
		psSpcPsButton.setTypeface(arialTypeface, Typeface.BOLD);
		psSpcPsButton.setTextSize(20);

		psSp1Button.setOnClickListener(this);
		psSp1Button.setTypeface(arialTypeface, Typeface.BOLD);
		psSp1Button.setTextSize(20);

		psSp2Button.setOnClickListener(this);
		psSp2Button.setTypeface(arialTypeface, Typeface.BOLD);
		psSp2Button.setTextSize(20);

		sndhChangeButton.setOnClickListener(this);
		sndhChangeButton2.setOnClickListener(this);
		sndhChangeScButton.setOnClickListener(this);
		sndhSp1Button.setOnClickListener(this);
		sndhSp1Button.setTypeface(arialTypeface, Typeface.BOLD);
		sndhSp1Button.setTextSize(20);

		sndhSp2Button.setOnClickListener(this);
		sndhSp2Button.setTypeface(arialTypeface, Typeface.BOLD);
		sndhSp2Button.setTextSize(20);

		sndhSpaceButton.setOnClickListener(this);
		sndhSpaceButton2.setOnClickListener(this);
		sndhSpaceScButton.setOnClickListener(this);
		sndhDoneButton.setOnClickListener(this);
		sndhDoneButton2.setOnClickListener(this);
		sndhDoneScButton.setOnClickListener(this);
		sndhBackButton.setOnClickListener(this);
		sndhBackButton2.setOnClickListener(this);
		sndhBackScButton.setOnClickListener(this);

		sndhToEngButton.setOnClickListener(this);
		sndhToEngButton.setTypeface(arialTypeface, Typeface.BOLD);
		sndhToEngButton.setTextSize(20);

		sndhToEngButton2.setOnClickListener(this);
		sndhToEngButton2.setTypeface(arialTypeface, Typeface.BOLD);
		sndhToEngButton2.setTextSize(20);

		sndhToEngScButton.setOnClickListener(this);
		sndhToEngScButton.setTypeface(arialTypeface, Typeface.BOLD);
		sndhToEngScButton.setTextSize(20);

		sndhToSndhScButton.setOnClickListener(this);
		sndhToSndhScButton.setTypeface(arialTypeface, Typeface.BOLD);
		sndhToSndhScButton.setTextSize(20);

		alpChangeButton.setOnClickListener(this);
		alpChangeButton2.setOnClickListener(this);
		alpChangeScButton.setOnClickListener(this);
		alpToAlpScButton.setOnClickListener(this);
		alpToAlpScButton.setTypeface(arialTypeface, Typeface.BOLD);
		alpToAlpScButton.setTextSize(20);

		alp2ToAlpScButton.setOnClickListener(this);
		alp2ToAlpScButton.setTypeface(arialTypeface, Typeface.BOLD);
		alp2ToAlpScButton.setTextSize(20);

		alpSpaceButton.setOnClickListener(this);
		alpSpaceButton2.setOnClickListener(this);
		alpSpaceScButton.setOnClickListener(this);
		alpDoneButton.setOnClickListener(this);
		alpDoneButton2.setOnClickListener(this);
		alpDoneScButton.setOnClickListener(this);
		alpBackButton.setOnClickListener(this);
		alpBackButton2.setOnClickListener(this);
		alpBackScButton.setOnClickListener(this);

		alpToEngButton.setOnClickListener(this);
		alpToEngButton.setTypeface(arialTypeface, Typeface.BOLD);
		alpToEngButton.setTextSize(20);

		alpToEngButton2.setOnClickListener(this);
		alpToEngButton2.setTypeface(arialTypeface, Typeface.BOLD);
		alpToEngButton2.setTextSize(20);
		alpToEngScButton.setOnClickListener(this);
		alpToEngScButton.setTypeface(arialTypeface, Typeface.BOLD);
		alpToEngScButton.setTextSize(20);
		alpScToAlpButton.setOnClickListener(this);
		alpScToAlpButton.setTypeface(arialTypeface, Typeface.BOLD);
		alpScToAlpButton.setTextSize(20);

		// A long press shows the capitals page but leaves lowerCaseMode true, so the default
		// branch of onClick does not drop back to lowercase after each key and capitals stay on.
		// Returning true consumes the press, so the short-tap handling, which would set
		// lowerCaseMode false, does not also run.
		changeEngToCapLongButton.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						lowerCaseMode = true;
						enKeyboardLayout.setVisibility(View.GONE);
						enCapKeyboardLayout.setVisibility(View.VISIBLE);
						return true;
					}
				});
	}

	private Button engToEnSpButton, enScToEngButton, engCapToSpButton,
			changeEngToCapButton, spaceEngButton, changeEngToEnglButton,
			engTour2Button, engToUrButton3, changeEngSpToEngButton,
			spaceUrduSpButton, doneUrduSpButton, doneEngButton, doneEngCapButton, doneEngSpButton,
			backEngCapButton, changeEngToCapLongButton, backEngButton, backEngSpButton, spaceEngCapButton,
			spaceEngSpButton, psSpaceButton, psSpaceButton2, psSpaceScButton,
			psDoneButton, psDoneButton2, psDoneScButton;
	/**
	 * Both flags are read from preferences in onCreate and again when the settings dialog's OK is
	 * pressed; insertKey plays the click only while soundOn is true, and vibrate buzzes only while
	 * vibrationOn is true.
	 */
	boolean soundOn;
	boolean vibrationOn;
	/**
	 * Fetched anew from the system on each vibrate call.
	 */
	Vibrator vibrator;
	private int screenWidth;
	/**
	 * Default SharedPreferences of the app; this class reads and writes the names key, key1, kb
	 * and spinnerSelection.
	 */
	SharedPreferences prefs;
	LinearLayout engSchLayout;
	CheckBox soundCheckBox, vibrationCheckBox;
	Button settingButton;
	/**
	 * The last volume fraction computed by playClick, between 0 and 1.
	 */
	float volume;

	SharedPreferences.Editor prefsEditor;

	private Button psBackButton, psBackButton2, psBackScButton, psChangeButton,
			psChangeButton2, psChangeScButton, psToEngButton, psToEngButton2,
			psToEngScButton, psSpcPsButton, psSp1Button, psSp2Button,
			sndhSpaceButton, sndhSpaceButton2, sndhSpaceScButton,
			sndhDoneButton, sndhDoneButton2, sndhDoneScButton, sndhBackButton,
			sndhBackButton2, sndhBackScButton, sndhChangeButton,
			sndhChangeButton2, sndhChangeScButton, sndhToEngButton,
			sndhToEngButton2, sndhToEngScButton, sndhToSndhScButton,
			sndhSp1Button, sndhSp2Button;
	private Button alpSpaceButton, alpSpaceButton2,
			alpSpaceScButton, alpDoneButton, alpDoneButton2,
			alpDoneScButton, alpBackButton, alpBackButton2,
			alpBackScButton, alpChangeButton, alpChangeButton2,
			alpChangeScButton, alpToEngButton, alpToEngButton2,
			alpToEngScButton, alpScToAlpButton, alpToAlpScButton,
			alp2ToAlpScButton;

	/**
	 * Builds the screen in a fixed order: window features, content view, preferences, setupViews
	 * through LoadContentTask, the keyboard pages, the swatch colours, the saved page and last the
	 * sound pool. The page lookups must come before the saved-keyboard branch, and setupViews must
	 * finish before them, which holds because onPreExecute runs inside execute on this thread.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView, or the window rejects
		// it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The fullscreen flag is applied only on releases before O_MR1.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.keyboard_main);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The sound flag lives under the preference name key and the vibration flag under key1;
		// both default to false on a first run.
		soundOn = loadFlagPref("key");
		vibrationOn = loadVibrationPref("key1");
		// kb picks the opening page, 0 Urdu, 1 Pushto, 2 Sindhi, 3 Urdu alphabet, 4 English; the
		// language menu writes 4 for English and 0 for Urdu. A value outside 0 to 4 leaves the
		// pages as the layout inflates them.
		savedKeyboard = prefs.getInt("kb", 0);
		// Index of the click sample, 0 to 5, as the settings spinner stores it.
		soundIndex = prefs.getInt("spinnerSelection", 0);

		// Keeps the system soft keyboard closed so the in-app pages are the only input.
		configureWindow();

		instance = this;
		// execute calls onPreExecute right here before returning, so setupViews and initButtons
		// have run, and textInput exists, by the next line; the loading dialog is dismissed later
		// on this thread.
		new LoadContentTask().execute(new String[] { "Loading Content" });

		rootKeyboardLayout = (LinearLayout) findViewById(R.id.xK1);
		keyboardLayout = (LinearLayout) findViewById(R.id.xKeyBoard);
		keyboard2Layout = (LinearLayout) findViewById(R.id.xKeyBoard2);
		keyboardScLayout = (LinearLayout) findViewById(R.id.xKeyBoardSC);
		enKeyboardLayout = (LinearLayout) findViewById(R.id.xKeyBoardEn);
		enCapKeyboardLayout = (LinearLayout) findViewById(R.id.xKeyBoardEnCAP);
		engSchLayout = (LinearLayout) findViewById(R.id.xKeyBoardEnSch);
		psKeyboardLayout = (LinearLayout) findViewById(R.id.xKeyBoardPs);
		psKeyboard2Layout = (LinearLayout) findViewById(R.id.xKeyBoardPs2);
		psScKeyboardLayout = (LinearLayout) findViewById(R.id.xKeyBoardPsSc);
		sndhKeyboardLayout = (LinearLayout) findViewById(R.id.xKeyBoardSndh);
		sndhKeyboard2Layout = (LinearLayout) findViewById(R.id.xKeyBoardSndh2);
		sndhScKeyboardLayout = (LinearLayout) findViewById(R.id.xKeyBoardSndhSc);
		urAlpKeyboardLayout = (LinearLayout) findViewById(R.id.xKeyBoardUrAlp);
		urAlpKeyboard2Layout = (LinearLayout) findViewById(R.id.xKeyBoardUrAlp2);
		urAlpScKeyboardLayout = (LinearLayout) findViewById(R.id.xKeyBoardUrAlpSc);

		// The style key stores the current text in resultText before opening the colour picker.
		styleButton = (Button) findViewById(R.id.style);
		styleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resultText = textInput.getText().toString();
				showColorDialog();
			}
		});
		// The seek bar's progress becomes the input's text size through onProgressChanged.
		SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(this);

		// Resolved once per activity; each settings dialog reuses this list for its swatch row.
		colorList = new ArrayList<>();
		colorList.add(getResources()
				.getColor(R.color.black));
		colorList.add(getResources()
				.getColor(R.color.blue_color_picker));
		colorList.add(getResources()
				.getColor(R.color.brown_color_picker));
		colorList.add(getResources()
				.getColor(R.color.green_color_picker));
		colorList.add(getResources()
				.getColor(R.color.orange_color_picker));
		colorList.add(getResources()
				.getColor(R.color.red_color_picker));
		colorList.add(getResources()
				.getColor(R.color.red_orange_color_picker));
		colorList.add(getResources()
				.getColor(R.color.sky_blue_color_picker));
		colorList.add(getResources()
				.getColor(R.color.violet_color_picker));
		colorList.add(getResources()
				.getColor(R.color.white));
		colorList.add(getResources()
				.getColor(R.color.yellow_color_picker));
		colorList.add(getResources()
				.getColor(R.color.yellow_green_color_picker));
		// Opens the page saved under kb; the page fields above must already be assigned, since
		// each show method touches them all.
		if (savedKeyboard == 0) {
			showUrduKeyboard();
		} else if (savedKeyboard == 1) {
			showPsKeyboard();
		} else if (savedKeyboard == 2) {
			showSndhKeyboard();
		} else if (savedKeyboard == 3) {
			showUrAlpKeyboard();
		} else if (savedKeyboard == 4) {
			showEngKeyboard();
		}

		// Hardware volume keys then change the music stream, the same stream the click plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Allows up to ten overlapping streams, so fast typing can play clicks on top of each
		// other.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// The flag turns true on the first finished load and stays true, so samples reloaded later
		// from the settings dialog do not hold clicks back.
		soundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {
						soundLoaded = true;
					}
				});
		// Loads the sample for the saved index; for indexes 1 to 5 this also shows a toast.
		playSelectedSound();
	}

	int soundIndex;
	int savedKeyboard;
	/**
	 * The spinner of the most recent settings dialog; onItemSelected reads its position.
	 */
	Spinner soundSpinner;

	/**
	 * Loads the click sample chosen by soundIndex into the pool and keeps its id in soundId for
	 * playClick. Indexes 1 to 5 also show a toast naming the sound, index 0 loads without one, and
	 * any other value keeps the previous soundId. Example: index 4 loads btnclicksnd8 and shows
	 * the toast sound 5.
	 */
	private void playSelectedSound() {
		if (soundIndex == 0) {
			soundId = soundPool.load(this, R.raw.btnclicksnd1, 1);
		} else if (soundIndex == 1) {
			soundId = soundPool.load(this, R.raw.btnclicksnd2, 1);
			Toast.makeText(getApplication(), "sound 2", Toast.LENGTH_SHORT).show();
		} else if (soundIndex == 2) {
			soundId = soundPool.load(this, R.raw.btnclicksnd3, 1);
			Toast.makeText(getApplication(), "sound 3", Toast.LENGTH_SHORT).show();
		} else if (soundIndex == 3) {
			soundId = soundPool.load(this, R.raw.btnclicksnd4, 1);
			Toast.makeText(getApplication(), "sound 4", Toast.LENGTH_SHORT).show();
		} else if (soundIndex == 4) {
			soundId = soundPool.load(this, R.raw.btnclicksnd8, 1);
			Toast.makeText(getApplication(), "sound 5", Toast.LENGTH_SHORT).show();
		} else if (soundIndex == 5) {
			soundId = soundPool.load(this, R.raw.btnclicksnd6, 1);
			Toast.makeText(getApplication(), "sound 6", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Filled by createKeyPopup: the inflated popup view, a two-element location array and bounds
	 * taken from it.
	 */
	Rect popupBounds;
	View popupView;
	int[] popupLocation;

	/**
	 * Removes the one character just before the selection end and moves the cursor back one place.
	 * With a range selected only the character before the range's end goes and the rest stays.
	 * Example: text abc with the cursor at 2 becomes ac with the cursor at 1. Nothing happens on
	 * empty text, with the cursor at 0, or when getSelectionEnd returns -1 because there is no
	 * cursor.
	 */
	private void deleteChar(View v) {
		String keyValue = textInput.getText().toString();
		if (keyValue.length() > 0) {
			int cursor = textInput.getSelectionEnd();

			if (cursor - 1 >= 0) {
				// Joins the text before the removed character to the text after the cursor and
				// sets the result; setText replaces the text and its old cursor, which is why the
				// cursor is set again just below.
				textInput.setText(textInput
						.getText()
						.toString()
						.substring(0, textInput.getSelectionEnd() - 1)
						.concat(textInput
								.getText()
								.toString()
								.substring(textInput.getSelectionEnd(),
										textInput.getText().length())));
				textInput.setSelection(cursor - 1);
			}
		}
	}

	@SuppressLint("MissingPermission")
	private void vibrate() {
		if (vibrationOn) {
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			long milliseconds = 50;
			vibrator.vibrate(milliseconds);

		}
	}

	/**
	 * Scales the click to the music stream's current level as a fraction of its maximum, so a
	 * stream at 7 of 15 plays at about 0.47 on both channels. It plays soundId at priority 1,
	 * without looping and at normal rate, and only once a sample has finished loading.
	 */
	private void playClick() {
		AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
		volume = (float) manager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ manager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (soundLoaded) {
			soundPool.play(soundId, volume, volume, 1, 0, 1f);
			// Logs at error level on each click that is actually played.
			Log.e("Test", "Played sound");
		}
	}

	/**
	 * Called when the input is tapped; it shows the outer container and the Urdu main page and
	 * marks the keyboard as shown.
	 */
	private void showMainKeyboard() {
		keyboardShown = true;
		rootKeyboardLayout.setVisibility(View.VISIBLE);
		keyboardLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Pops the languages menu up at the pressed key. Picking English or Urdu sets the static
	 * language, commits the page number under kb so the next onCreate reopens it, switches pages
	 * at once and shows a toast; other item ids change nothing, and the click is still reported as
	 * handled.
	 */
	private void showLanguageMenu(View v) {
		final PopupMenu pm = new PopupMenu(this, v);
		pm.getMenuInflater().inflate(
				R.menu.languages_menu, pm.getMenu());
		try {
			// Reaches PopupMenu's private mPopup helper by reflection and calls its
			// setForceShowIcon(true) so item icons show; any failure to find or call them ends in
			// the catch below.
			Field fMenuHelper = PopupMenu.class.getDeclaredField("mPopup");
			fMenuHelper.setAccessible(true);
			Object menuHelper = fMenuHelper.get(pm);
			menuHelper.getClass()
					.getDeclaredMethod("setForceShowIcon", boolean.class)
					.invoke(menuHelper, true);

		} catch (Exception ex) {
			// Without forced icons the menu still gets its item listener and is shown below
		}
		pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				case R.id.engKB:
					// language 2 makes the settings dialog use English labels and Helvetica; kb 4
					// matches onCreate's showEngKeyboard branch.
					language = 2;
					prefsEditor = prefs.edit();
					prefsEditor.putInt("kb", 4);
					// commit writes synchronously, so the choice is stored before the page switch.
					prefsEditor.commit();
					showEngKeyboard();
					Toast.makeText(KeyboardActivity.this,
							"You Clicked English Keyboard : ",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.urPhKB:
					// language 1 selects the Urdu labels and Arial in the settings dialog; kb 0
					// matches onCreate's showUrduKeyboard branch.
					language = 1;
					prefsEditor = prefs.edit();
					prefsEditor.putInt("kb", 0);
					prefsEditor.commit();
					showUrduKeyboard();
					Toast.makeText(KeyboardActivity.this,
							"You Clicked Urdu Keyboard : ", Toast.LENGTH_SHORT)
							.show();

					break;

			}
			return true;
		}
	});

		pm.show();
	}

	/**
	 * SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the system soft keyboard closed when the window takes
	 * focus; it is set in onCreate, in setupViews and each time the input is tapped.
	 */
	private void configureWindow() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Sets the other pages GONE and the Urdu main page VISIBLE; GONE, unlike INVISIBLE, frees the
	 * hidden pages' space so the visible one fills the keyboard area.
	 */
	private void showUrduKeyboard() {
		keyboard2Layout.setVisibility(View.GONE);
		keyboardScLayout.setVisibility(View.GONE);
		enKeyboardLayout.setVisibility(View.GONE);
		enCapKeyboardLayout.setVisibility(View.GONE);
		engSchLayout.setVisibility(View.GONE);
		psKeyboardLayout.setVisibility(View.GONE);
		psKeyboard2Layout.setVisibility(View.GONE);
		psScKeyboardLayout.setVisibility(View.GONE);
		sndhKeyboardLayout.setVisibility(View.GONE);
		sndhKeyboard2Layout.setVisibility(View.GONE);
		sndhScKeyboardLayout.setVisibility(View.GONE);
		urAlpKeyboardLayout.setVisibility(View.GONE);
		urAlpKeyboard2Layout.setVisibility(View.GONE);
		urAlpScKeyboardLayout.setVisibility(View.GONE);
		keyboardLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the Pushto main page and sets the pages listed here GONE.
	 */
	private void showPsKeyboard() {
		keyboardLayout.setVisibility(View.GONE);
		keyboard2Layout.setVisibility(View.GONE);
		keyboardScLayout.setVisibility(View.GONE);
		enKeyboardLayout.setVisibility(View.GONE);
		enCapKeyboardLayout.setVisibility(View.GONE);
		psKeyboardLayout.setVisibility(View.VISIBLE);
		sndhKeyboardLayout.setVisibility(View.GONE);
		sndhKeyboard2Layout.setVisibility(View.GONE);
		sndhScKeyboardLayout.setVisibility(View.GONE);
		urAlpKeyboardLayout.setVisibility(View.GONE);
		urAlpKeyboard2Layout.setVisibility(View.GONE);
		urAlpScKeyboardLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the Sindhi main page and sets the pages listed here GONE.
	 */
	private void showSndhKeyboard() {
		keyboardLayout.setVisibility(View.GONE);
		keyboard2Layout.setVisibility(View.GONE);
		keyboardScLayout.setVisibility(View.GONE);
		enKeyboardLayout.setVisibility(View.GONE);
		enCapKeyboardLayout.setVisibility(View.GONE);
		psKeyboardLayout.setVisibility(View.GONE);
		psKeyboard2Layout.setVisibility(View.GONE);
		psScKeyboardLayout.setVisibility(View.GONE);
		urAlpKeyboardLayout.setVisibility(View.GONE);
		urAlpKeyboard2Layout.setVisibility(View.GONE);
		urAlpScKeyboardLayout.setVisibility(View.GONE);
		sndhKeyboardLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the Urdu-alphabet main page and sets the pages listed here GONE.
	 */
	private void showUrAlpKeyboard() {
		keyboardLayout.setVisibility(View.GONE);
		keyboard2Layout.setVisibility(View.GONE);
		keyboardScLayout.setVisibility(View.GONE);
		enKeyboardLayout.setVisibility(View.GONE);
		enCapKeyboardLayout.setVisibility(View.GONE);
		psKeyboardLayout.setVisibility(View.GONE);
		psKeyboard2Layout.setVisibility(View.GONE);
		psScKeyboardLayout.setVisibility(View.GONE);
		sndhKeyboardLayout.setVisibility(View.GONE);
		sndhKeyboard2Layout.setVisibility(View.GONE);
		sndhScKeyboardLayout.setVisibility(View.GONE);
		urAlpKeyboardLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the capitals and English special pages too, so the English layout reopens on its
	 * lowercase page.
	 */
	private void showEngKeyboard() {
		keyboardLayout.setVisibility(View.GONE);
		keyboard2Layout.setVisibility(View.GONE);
		keyboardScLayout.setVisibility(View.GONE);
		psKeyboardLayout.setVisibility(View.GONE);
		psKeyboard2Layout.setVisibility(View.GONE);
		psScKeyboardLayout.setVisibility(View.GONE);
		sndhKeyboardLayout.setVisibility(View.GONE);
		sndhKeyboard2Layout.setVisibility(View.GONE);
		sndhScKeyboardLayout.setVisibility(View.GONE);
		enCapKeyboardLayout.setVisibility(View.GONE);
		engSchLayout.setVisibility(View.GONE);
		enKeyboardLayout.setVisibility(View.VISIBLE);
		urAlpKeyboardLayout.setVisibility(View.GONE);
		urAlpKeyboard2Layout.setVisibility(View.GONE);
		urAlpScKeyboardLayout.setVisibility(View.GONE);
	}

	/**
	 * Builds a new settings dialog on each call: a swatch row, three alignment buttons, eight font
	 * buttons, the click-sound spinner and the sound and vibration checkboxes. Swatches, alignment
	 * and fonts take effect at once on textInput and the static fields; the checkboxes and spinner
	 * write preferences at once, but soundOn, vibrationOn and the loaded sample only change when
	 * OK is pressed.
	 */
	private void showSettingsDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.keyboard_setting);

		// Copies the dialog window's attributes and switches both dimensions to wrap content; the
		// copy is applied after show at the end.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		final TextView demoTextColor = (TextView) dialog
				.findViewById(R.id.demoTxtcolor);
		final TextView demoFontStyle = (TextView) dialog
				.findViewById(R.id.demoFontStyle);

		RecyclerView colorPickerRecyclerView = (RecyclerView) dialog
				.findViewById(R.id.add_text_color_picker_recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		colorPickerRecyclerView.setLayoutManager(layoutManager);
		colorPickerRecyclerView.setHasFixedSize(true);
		// A swatch click sets the preview line, the input and the static textColor to the same
		// colour.
		ColorSwatchAdapter colorAdapter = new ColorSwatchAdapter(this,
				colorList);
		colorAdapter
				.setOnColorClickListener(new ColorSwatchAdapter.OnColorClickListener() {
					@Override
					public void onColorClick(int mainColor) {
						demoTextColor.setTextColor(mainColor);
						textInput.setTextColor(mainColor);
						textColor = mainColor;
					}

				});
		colorPickerRecyclerView.setAdapter(colorAdapter);

		// language 1 gives the preview line the Urdu label and 2 the English one; 0 keeps the text
		// from the layout.
		if (language == 1) {
			demoTextColor.setText("متن کا رنگ");
		} else if (language == 2) {
			demoTextColor.setText("Text Color");
		}

		leftAlignButton = (Button) dialog.findViewById(R.id.left);
		centerAlignButton = (Button) dialog.findViewById(R.id.center);
		rightAlignButton = (Button) dialog.findViewById(R.id.right);

		fontStyleButton1 = (Button) dialog.findViewById(R.id.st1);
		fontStyleButton2 = (Button) dialog.findViewById(R.id.st2);
		fontStyleButton3 = (Button) dialog.findViewById(R.id.st3);
		fontStyleButton4 = (Button) dialog.findViewById(R.id.st4);
		fontStyleButton5 = (Button) dialog.findViewById(R.id.st5);
		fontStyleButton6 = (Button) dialog.findViewById(R.id.st6);
		fontStyleButton7 = (Button) dialog.findViewById(R.id.st7);
		fontStyleButton8 = (Button) dialog.findViewById(R.id.st8);

		nastaleeqTypeface = Typeface
				.createFromAsset(getAssets(), "Nastaleeq.ttf");

		// Every font button gets the same label, drawn in its own face below, so each button
		// previews its font.
		if (language == 1) {
			demoTextColor.setText("متن کا رنگ");
			fontStyleButton1.setText("متن کا رنگ");
			fontStyleButton2.setText("متن کا رنگ");
			fontStyleButton3.setText("متن کا رنگ");
			fontStyleButton4.setText("متن کا رنگ");
			fontStyleButton5.setText("متن کا رنگ");
			fontStyleButton6.setText("متن کا رنگ");
			fontStyleButton7.setText("متن کا رنگ");
			fontStyleButton8.setText("متن کا رنگ");
			// Resets currentTypeface to Arial for Urdu or Helvetica for English on each opening,
			// while textInput keeps whichever face was set on it earlier.
			currentTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/Arial.ttf");

		} else if (language == 2) {
			fontStyleButton1.setText("Text Color");
			fontStyleButton2.setText("Text Color");
			fontStyleButton3.setText("Text Color");
			fontStyleButton4.setText("Text Color");
			fontStyleButton5.setText("Text Color");
			fontStyleButton6.setText("Text Color");
			fontStyleButton7.setText("Text Color");
			fontStyleButton8.setText("Text Color");
			currentTypeface = Typeface.createFromAsset(
					getAssets(), "fonts/Helvetica.ttf");
		}
		// The style fonts are only loaded once a keyboard language is known
		if (language == 1 || language == 2) {
			// Seven display fonts are read from assets/fonts on each opening and shown on buttons
			// 2 to 8; button 1 shows Nastaleeq.
			libertangoTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/Libertango.ttf");

			metalMacabreTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/MetalMacabre.ttf");
			parryHotterTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/ParryHotter.ttf");
			scriptinTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/SCRIPTIN.ttf");
			eighteenthAmendmentTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/theeighteenthamendmentlight.ttf");
			godfatherTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/TheGodfather_v2.ttf");
			waltographTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/waltograph42.ttf");

			fontStyleButton1.setTypeface(nastaleeqTypeface);
			fontStyleButton2.setTypeface(libertangoTypeface);
			fontStyleButton3.setTypeface(metalMacabreTypeface);
			fontStyleButton4.setTypeface(parryHotterTypeface);
			fontStyleButton5.setTypeface(scriptinTypeface);
			fontStyleButton6.setTypeface(eighteenthAmendmentTypeface);
			fontStyleButton7.setTypeface(godfatherTypeface);
			fontStyleButton8.setTypeface(waltographTypeface);
		}
		// The preview line is drawn in Nastaleeq whatever the language.
		demoTextColor.setTypeface(nastaleeqTypeface);

		// Each alignment button marks itself blue and the other two black, then stores 1 left, 2
		// center or 3 right in the static textAlignment; the input itself is not realigned here.
		leftAlignButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leftAlignButton.setBackgroundColor(getResources().getColor(
						R.color.blue));
				centerAlignButton.setBackgroundColor(getResources().getColor(
						R.color.Black));
				rightAlignButton.setBackgroundColor(getResources().getColor(
						R.color.Black));
				textAlignment = 1;
			}
		});

		centerAlignButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leftAlignButton.setBackgroundColor(getResources().getColor(
						R.color.Black));
				centerAlignButton.setBackgroundColor(getResources().getColor(
						R.color.blue));
				rightAlignButton.setBackgroundColor(getResources().getColor(
						R.color.Black));
				textAlignment = 2;
			}
		});


		rightAlignButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leftAlignButton.setBackgroundColor(getResources().getColor(
						R.color.Black));
				centerAlignButton.setBackgroundColor(getResources().getColor(
						R.color.Black));
				rightAlignButton.setBackgroundColor(getResources().getColor(
						R.color.blue));
				textAlignment = 3;
			}
		});

		// Each font button applies its face to the preview line, the input and currentTypeface
		// together.
		fontStyleButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				demoFontStyle.setTypeface(nastaleeqTypeface);
				textInput.setTypeface(nastaleeqTypeface);
				currentTypeface = nastaleeqTypeface;
			}

		});

		fontStyleButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				demoFontStyle.setTypeface(libertangoTypeface);
				textInput.setTypeface(libertangoTypeface);
				currentTypeface = libertangoTypeface;
			}
		});

		fontStyleButton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				demoFontStyle.setTypeface(metalMacabreTypeface);
				textInput.setTypeface(metalMacabreTypeface);
				currentTypeface = metalMacabreTypeface;
			}
		});

		fontStyleButton4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				demoFontStyle.setTypeface(parryHotterTypeface);
				textInput.setTypeface(parryHotterTypeface);
				currentTypeface = parryHotterTypeface;
			}
		});

		fontStyleButton5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				demoFontStyle.setTypeface(scriptinTypeface);
				textInput.setTypeface(scriptinTypeface);
				currentTypeface = scriptinTypeface;
			}
		});

		fontStyleButton6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				demoFontStyle.setTypeface(eighteenthAmendmentTypeface);
				textInput.setTypeface(eighteenthAmendmentTypeface);
				currentTypeface = eighteenthAmendmentTypeface;
			}
		});

		fontStyleButton7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				demoFontStyle.setTypeface(godfatherTypeface);
				textInput.setTypeface(godfatherTypeface);
				currentTypeface = godfatherTypeface;
			}
		});

		fontStyleButton8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				demoFontStyle.setTypeface(waltographTypeface);
				textInput.setTypeface(waltographTypeface);
				currentTypeface = waltographTypeface;
			}
		});

		// Six entries, whose positions 0 to 5 line up with the branches of playSelectedSound.
		soundSpinner = (Spinner) dialog.findViewById(R.id.spinner);
		soundSpinner.setOnItemSelectedListener(this);
		List<String> list = new ArrayList<>();
		list.add("Sound001");
		list.add("Sound002");
		list.add("Sound003");
		list.add("Sound004");
		list.add("Sound005");
		list.add("Sound006");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
				this, android.R.layout.simple_spinner_item,
				list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		soundSpinner.setAdapter(dataAdapter);
		// Restores the stored choice, defaulting to the first sound.
		int selectedIndex = prefs
				.getInt("spinnerSelection", 0);
		soundSpinner.setSelection(selectedIndex);

		soundCheckBox = (CheckBox) dialog.findViewById(R.id.sound_);
		// The checkboxes start from the stored flags under key and key1; their changes go through
		// onCheckedChanged.
		soundCheckBox.setChecked(loadFlagPref("sound"));
		soundCheckBox.setOnCheckedChangeListener(this);

		vibrationCheckBox = (CheckBox) dialog.findViewById(R.id.vib_);
		vibrationCheckBox.setChecked(loadVibrationPref("vibration"));
		vibrationCheckBox.setOnCheckedChangeListener(this);
		Button ok = (Button) dialog.findViewById(R.id.ok_btn);
		// Re-reads the preferences the checkboxes and spinner just wrote, reloads the chosen
		// sample and closes the dialog; closing any other way leaves soundOn, vibrationOn and
		// soundIndex as they were.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prefs = PreferenceManager.getDefaultSharedPreferences(KeyboardActivity.this);
				soundOn = loadFlagPref("key");
				vibrationOn = loadVibrationPref("key");
				soundIndex = prefs.getInt("spinnerSelection", 0);
				playSelectedSound();
				dialog.dismiss();

			}
		});
		dialog.show();
		// The attributes are applied after show, once the dialog window is laid out, so the
		// wrap-content size takes effect.
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Opens the colour picker starting from white; a picked colour goes to the input and to the
	 * static textColor.
	 */
	private void showColorDialog() {
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this,
				Color.WHITE,
				new ColorPickerDialog.OnColorPickedListener() {
					@Override
					public void onColorPicked(int color) {
						textInput.setTextColor(color);
						textColor = color;
					}
				}

		);
		colorPickerDialog.show();
	}

	/**
	 * Hides the system soft keyboard for the window that holds the given view.
	 */
	public void hideKeyboard(View destinationView) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(destinationView.getWindowToken(), 0);
	}

	/**
	 * Inflates the key preview layout into a PopupWindow 20 pixels wider and taller than the
	 * pressed key, so an 80 by 100 key gives a 100 by 120 window. The window is created but not
	 * shown here, and the bounds start at 0,0 because the location array is fresh.
	 */
	public void createKeyPopup(View v) {

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		popupView = layoutInflater.inflate(R.layout.keyboardpop, null);

		popupWindow = new PopupWindow(popupView, v.getWidth() + 20,
				v.getHeight() + 20);

		TextView textView = (TextView) popupView.findViewById(R.id.popuptv);

		popupLocation = new int[2];
		popupBounds = new Rect();
		popupBounds.left = popupLocation[0];
		popupBounds.top = popupLocation[1];

	}

	/**
	 * Types one key: plays the click if enabled, vibrates if enabled, then inserts the key's tag
	 * at the selection end. Each key view passed here must carry a String tag.
	 */
	private void insertKey(View keyView) {
		if (soundOn) {
			playClick();
		}
		vibrate();
		int cursor = textInput.getSelectionEnd();
		// getSelectionEnd returns -1 when the input has no cursor, and then nothing is inserted,
		// though the sound and vibration above have already run.
		if (cursor >= 0) {
			String keyValue = (String) keyView.getTag();
			// Splices the tag between the text before and after the cursor; a selected range is
			// not replaced, the tag goes at its end.
			textInput.setText(textInput
					.getText()
					.toString()
					.substring(0, textInput.getSelectionEnd())
					.concat(keyValue)
					.concat(textInput
							.getText()
							.toString()
							.substring(textInput.getSelectionEnd(),
									textInput.getText().length())));
			// The cursor moves one place, which puts it after the insertion for a one-character
			// tag. Example: text ab with the cursor at 1 and tag x becomes axb with the cursor at
			// 2.
			textInput.setSelection(cursor + 1);
		}
	}

	/**
	 * Selection start of the input, recorded each time the input is tapped.
	 */
	int cursorStart;

	/**
	 * Request code 1250 comes from the textStyle case of onClick; the colour and size are copied
	 * from TextStyleActivity's static fields whatever the result code, and the input is set back
	 * to Arial.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
									final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 1250) {
			textInput.setTextColor(TextStyleActivity.textColor);
			textInput.setTextSize(TextStyleActivity.textSize);
			textInput.setTypeface(arialTypeface);
		}

	}

	/**
	 * Stores the sound flag under the preference name key, the name onCreate and loadFlagPref
	 * read; commit writes synchronously.
	 */
	private void saveFlagPref(final String key, final boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key", value);
		editor.commit();
	}

	private boolean loadFlagPref(final String key) {
		return prefs.getBoolean("key", false);
	}

	/**
	 * Stores the vibration flag under key1, the name onCreate and loadVibrationPref read.
	 */
	private void saveVibrationPref(final String key, final boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key1", value);
		editor.commit();
	}

	private boolean loadVibrationPref(final String key) {
		return prefs.getBoolean("key1", false);
	}

	/**
	 * Loads Arial, finds the input and the main buttons, sets the input up for cursor placement
	 * without the system keyboard, then calls initButtons and wires the done, cancel, style and
	 * settings buttons. It runs from LoadContentTask.onPreExecute during onCreate, after
	 * setContentView.
	 */
	@SuppressLint("CutPasteId")
	private void setupViews() {
		// Loaded before initButtons, which applies it to the keys; currentTypeface is a separate
		// load of the same file.
		arialTypeface = Typeface.createFromAsset(this.getAssets(),
				"fonts/Arial.ttf");

		currentTypeface = Typeface.createFromAsset(this.getAssets(),
				"fonts/Arial.ttf");

		mainDoneButton = (Button) findViewById(R.id.done);
		mainCancelButton = (Button) findViewById(R.id.cancel);
		settingButton = (Button) findViewById(R.id.setting);
		textInput = (EditText) findViewById(R.id.xEt);
		// The input starts in Arial, black, at size 30.
		textInput.setTypeface(currentTypeface);
		textInput.setTextColor(Color.BLACK);
		textInput.setTextSize(30);
		// A tap on the input reaches onClick's xEt case, which shows the keyboard pages.
		textInput.setOnClickListener(this);

		// From Honeycomb on the input keeps a text input type and is made selectable, so the user
		// can place the cursor and select text with the soft input hidden; older releases use
		// TYPE_NULL and a focusable input.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			textInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
			textInput.setTextIsSelectable(true);
		} else {
			textInput.setRawInputType(InputType.TYPE_NULL);
			textInput.setFocusable(true);
		}
		configureWindow();

		initButtons();

		// Stores the text in resultText, returns RESULT_OK with an empty intent and finishes; the
		// text travels in the static field, not the intent.
		mainDoneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resultText = textInput.getText().toString();
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				KeyboardActivity.this.finish();
			}
		});

		// Starts the activity registered for that action string and finishes this one without
		// setting a result or updating resultText.
		mainCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.multi.language.keyboard.GREETINGCARD");
				startActivity(intent);
				KeyboardActivity.this.finish();
			}
		});

		// The textStyle button is handled in onClick, which opens TextStyleActivity.
		findViewById(R.id.textStyle).setOnClickListener(this);

		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showSettingsDialog();
			}
		});
	}

	/**
	 * Replaces resultText with a placeholder and finishes without setResult, so a caller waiting
	 * for a result gets RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		resultText = "You Wrote Nothing";
		finish();
	}

	@Override
	protected void onDestroy() {
		// The pool is released before the base teardown; clicks after this point would reach a
		// released pool.
		soundPool.release();
		super.onDestroy();
	}

	/**
	 * Its work is all in onPreExecute, on the calling thread; the background step only returns
	 * "Executed".
	 */
	public class LoadContentTask extends AsyncTask<String, Void, String> {

		/**
		 * Runs on a worker thread and returns a constant; its only effect is to lead to
		 * onPostExecute.
		 */
		@Override
		protected String doInBackground(String... params) {
			return "Executed";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the calling thread; setupViews runs while it is up, before execute returns.
			loadingDialog = ProgressDialog.show(KeyboardActivity.this, "please Wait", "Loading Contents...");
			KeyboardActivity.this.setupViews();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			// The check keeps dismiss from running on a dialog that is already gone.
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * Saves the checkbox state at once; the in-memory soundOn and vibrationOn follow only when OK
	 * reloads them.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {

			case R.id.sound_:
				saveFlagPref("sound", isChecked);
				break;
			case R.id.vib_:
				saveVibrationPref("vibration", isChecked);
				break;
		}
	}

	/**
	 * Sets inputFocused when the input gains focus; losing focus leaves it as it was.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == textInput && hasFocus) {
			inputFocused = true;
		}
	}

	/**
	 * Stores the spinner's position under spinnerSelection at once; the sample itself changes only
	 * when OK calls playSelectedSound.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		int selectedPosition = soundSpinner.getSelectedItemPosition();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("spinnerSelection", selectedPosition);
		editor.commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Registered on psBack alone; a long press there clears the whole input. Returning true
	 * consumes the press, so the short-click delete does not also run.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (v.getId() != R.id.psBack) {
			return true;
		}
		textInput.setText("");
		return true;
	}

	/**
	 * Starts at 15 although setupViews draws the input at 30; it follows the seek bar after its
	 * first change. textAlignment holds 1, 2 or 3 from the settings dialog and 0 before any
	 * choice.
	 */
	static int textSize = 15;
	static int textAlignment;

	/**
	 * Uses the seek-bar value directly as the input's text size in sp and keeps it in the static
	 * textSize; progress 24 gives 24 sp text and progress 0 gives size 0.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		textSize = progress;
		textInput.setTextSize(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Carries text out of the activity: set from the input by done, style and textStyle, and to a
	 * placeholder by back.
	 */
	static String resultText;

	/**
	 * Handles every key by view id. Cases switch pages, delete through deleteChar, open the
	 * language menu, start TextStyleActivity or show the keyboard when the input is tapped; done
	 * keys type through insertKey, and everything else, space and character keys included, reaches
	 * the default branch and types its tag.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The Urdu-alphabet pages are main, second (2) and special (Sc); this moves from the
		// second page to the special one.
		case R.id.alp2ToAlpSc:
			urAlpKeyboard2Layout.setVisibility(View.GONE);
			urAlpScKeyboardLayout.setVisibility(View.VISIBLE);
			break;
		// The back key of each page deletes one character before the cursor.
		case R.id.alpBack:
		case R.id.alpBack2:
		case R.id.alpBackSc:
			deleteChar(v);
			break;
		case R.id.alpChange:
			urAlpKeyboardLayout.setVisibility(View.GONE);
			urAlpKeyboard2Layout.setVisibility(View.VISIBLE);
			break;
		case R.id.alpChange2:
			urAlpKeyboard2Layout.setVisibility(View.GONE);
			urAlpKeyboardLayout.setVisibility(View.VISIBLE);
			break;
		// Both the special page's change key and its return key go back to the alphabet main page.
		case R.id.alpChangeSc:
		case R.id.alpScToAlp:
			urAlpScKeyboardLayout.setVisibility(View.GONE);
			urAlpKeyboardLayout.setVisibility(View.VISIBLE);
			break;
		// alpSp1, alpSp2 and alpSpcUr switch the Urdu phonetic pages, keyboardLayout,
		// keyboard2Layout and keyboardScLayout, not the alphabet pages.
		case R.id.alpSp1:
			keyboardLayout.setVisibility(View.GONE);
			keyboardScLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.alpSp2:
			keyboard2Layout.setVisibility(View.GONE);
			keyboardScLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.alpSpcUr:
			keyboardLayout.setVisibility(View.VISIBLE);
			keyboardScLayout.setVisibility(View.GONE);
			break;
		case R.id.alpToAlpSc:
			urAlpKeyboardLayout.setVisibility(View.GONE);
			urAlpScKeyboardLayout.setVisibility(View.VISIBLE);
			break;
		// Each language's switch key opens the same languages menu anchored to the pressed key.
		case R.id.alpToEng:
		case R.id.alpToEng2:
		case R.id.alpToEngSc:
			showLanguageMenu(v);
			break;
		case R.id.enSCtoENG:
			enKeyboardLayout.setVisibility(View.VISIBLE);
			engSchLayout.setVisibility(View.GONE);
			break;
		// Leaving English through the menu also resets lowerCaseMode, so a pending one-shot
		// capital does not carry into the next layout.
		case R.id.enToUr3:
		case R.id.engtour1:
		case R.id.engtour2:
			showLanguageMenu(v);
			lowerCaseMode = true;
			break;
		case R.id.psBack:
		case R.id.psBack2:
		case R.id.psBackSc:
			deleteChar(v);
			break;
		case R.id.psChange:
			psKeyboardLayout.setVisibility(View.GONE);
			psKeyboard2Layout.setVisibility(View.VISIBLE);
			break;
		case R.id.psChange2:
			psKeyboard2Layout.setVisibility(View.GONE);
			psKeyboardLayout.setVisibility(View.VISIBLE);
			break;
		// Both keys return from the Pushto special page to the Pushto main page.
		case R.id.psChangeSc:
		case R.id.psSpcPs:
			psScKeyboardLayout.setVisibility(View.GONE);
			psKeyboardLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.psToEng:
		case R.id.psToEng2:
		case R.id.psToEngSc:
			showLanguageMenu(v);
			break;
		case R.id.sndhBack:
		case R.id.sndhBack2:
		case R.id.sndhBackSc:
			deleteChar(v);
			break;
		case R.id.sndhChange:
			sndhKeyboardLayout.setVisibility(View.GONE);
			sndhKeyboard2Layout.setVisibility(View.VISIBLE);
			break;
		case R.id.sndhChange2:
			sndhKeyboard2Layout.setVisibility(View.GONE);
			sndhKeyboardLayout.setVisibility(View.VISIBLE);
			break;
		// Both keys return from the Sindhi special page to the Sindhi main page.
		case R.id.sndhChangeSc:
		case R.id.sndhTosndhSc:
			sndhScKeyboardLayout.setVisibility(View.GONE);
			sndhKeyboardLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.sndhToEng:
		case R.id.sndhToEng2:
		case R.id.sndhToEngSc:
			showLanguageMenu(v);
			break;
		// Back keys of the Urdu and English pages share deleteChar with the other languages.
		case R.id.xBack:
		case R.id.xBack2:
		case R.id.xBackEng:
		case R.id.xBackEngC:
		case R.id.xBackengsp:
		case R.id.xBackursp:
			deleteChar(v);
			break;
		case R.id.xChange:
			keyboardLayout.setVisibility(View.GONE);
			keyboard2Layout.setVisibility(View.VISIBLE);
			break;
		case R.id.xChange2:
			keyboardLayout.setVisibility(View.VISIBLE);
			keyboard2Layout.setVisibility(View.GONE);
			break;
		// A short tap shows capitals and clears lowerCaseMode, so the next key reaching the
		// default branch types one capital and returns to lowercase.
		case R.id.xChangeEngtoCap:
			enKeyboardLayout.setVisibility(View.GONE);
			enCapKeyboardLayout.setVisibility(View.VISIBLE);
			lowerCaseMode = false;
			break;
		// Returns from capitals to lowercase and ends any pending one-shot shift.
		case R.id.xChangeEngtoEngl:
			enKeyboardLayout.setVisibility(View.VISIBLE);
			enCapKeyboardLayout.setVisibility(View.GONE);
			lowerCaseMode = true;
			break;
		case R.id.xChangeengsptoEng:
			enKeyboardLayout.setVisibility(View.VISIBLE);
			engSchLayout.setVisibility(View.GONE);
			break;
		case R.id.xChangeursp:
			keyboardLayout.setVisibility(View.VISIBLE);
			keyboardScLayout.setVisibility(View.GONE);
			break;
		// Done keys type their own tag through insertKey, sound and vibration included.
		case R.id.xDone:
		case R.id.xDone2:
		case R.id.xDoneEng:
		case R.id.xDoneEngC:
		case R.id.xDoneursp:
			insertKey(v);
			break;
		// Moves from capitals to the English special page and sets lowerCaseMode back to true, so
		// a symbol typed there does not jump to the lowercase page.
		case R.id.EnCAPtoSP:
			enCapKeyboardLayout.setVisibility(View.GONE);
			engSchLayout.setVisibility(View.VISIBLE);
			lowerCaseMode = true;
			break;
		case R.id.eng:
		case R.id.engSP3:
		case R.id.uToeng2:
			showLanguageMenu(v);
			break;
		// Moves from lowercase English to the special page; lowerCaseMode is already true on the
		// lowercase page.
		case R.id.engToEnSp:
			enKeyboardLayout.setVisibility(View.GONE);
			engSchLayout.setVisibility(View.VISIBLE);
			break;
		// psSp1 and psSp2 open the Pushto special page from the main or the second page.
		case R.id.psSp1:
			psKeyboardLayout.setVisibility(View.GONE);
			psScKeyboardLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.psSp2:
			psKeyboard2Layout.setVisibility(View.GONE);
			psScKeyboardLayout.setVisibility(View.VISIBLE);
			break;
		// sndhSp1 and sndhSp2 open the Sindhi special page from the main or the second page.
		case R.id.sndhSp1:
			sndhKeyboardLayout.setVisibility(View.GONE);
			sndhScKeyboardLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.sndhSp2:
			sndhKeyboard2Layout.setVisibility(View.GONE);
			sndhScKeyboardLayout.setVisibility(View.VISIBLE);
			break;
		// Keeps the text in resultText, as the style button does; TextStyleActivity previews it and
		// onActivityResult applies its colour and size under 1250.
		case R.id.textStyle:
			resultText = textInput.getText().toString();
			startActivityForResult(new Intent(this, TextStyleActivity.class), 1250);
			break;
		// Tapping the input hides the system keyboard again, shows the Urdu main page inside the
		// outer container and records the selection start.
		case R.id.xEt:
			configureWindow();
			showMainKeyboard();
			cursorStart = textInput.getSelectionStart();
			break;
		// The reference checks below keep the listed control keys from typing should they reach
		// this branch.
		default:
			// Any other key types its tag text, leaving caps mode if it was on
			if (v != doneButton && v != backButton && v != psBackButton
					&& v != sndhBackButton && v != backEngCapButton
					&& v != changeButton && v != auxButton
					&& v != doneButton2 && v != alpBackButton
					&& v != doneUrduSpButton && v != backButton2
					&& v != changeButton2 && v != changeUrduSpButton
					&& v != changeEngToCapLongButton && v != backEngButton
					&& v != doneEngButton && v != changeEngToEnglButton2
					&& v != backUrduSpButton && v != changeEngSpToEngButton
					&& v != backEngSpButton && v != doneEngCapButton) {
				// A pending one-shot capital ends here: the lowercase page comes back before the
				// key is typed, whatever page the key is on.
				if (!lowerCaseMode) {
					enCapKeyboardLayout.setVisibility(View.GONE);
					enKeyboardLayout.setVisibility(View.VISIBLE);
					lowerCaseMode = true;
				}
				// The key's tag is inserted at the cursor with sound and vibration as configured.
				insertKey(v);
			}
			break;
		}
	}

	int pendingCount = 0;

}
