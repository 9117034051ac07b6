package android.support.a;

/**
 * Resource constants of the support library's compat part: attribute ids (attr), view ids (id),
 * and the attribute arrays with their index constants (styleable).
 */
public final class R {
  /**
   * Attribute index constants. Each int is a position in the int[] that shares its prefix. For
   * example, ColorStateListItem_alpha is 2, and ColorStateListItem[2] is 2130837546, the value of
   * attr.alpha.
   */
  public static final class styleable {
    public static final int ColorStateListItem_alpha;
    public static final int ColorStateListItem_android_alpha;
    public static final int ColorStateListItem_android_color;
    public static final int FontFamilyFont_android_font;
    public static final int FontFamilyFont_android_fontStyle;
    public static final int FontFamilyFont_android_fontVariationSettings;
    public static final int FontFamilyFont_android_fontWeight;
    public static final int FontFamilyFont_android_ttcIndex;
    public static final int FontFamilyFont_font;
    public static final int FontFamilyFont_fontStyle;
    public static final int FontFamilyFont_fontVariationSettings;
    public static final int FontFamilyFont_fontWeight;
    public static final int FontFamilyFont_ttcIndex;
    public static final int FontFamily_fontProviderAuthority;
    public static final int FontFamily_fontProviderCerts;
    public static final int FontFamily_fontProviderFetchStrategy;
    public static final int FontFamily_fontProviderFetchTimeout;
    public static final int FontFamily_fontProviderPackage;
    public static final int FontFamily_fontProviderQuery;
    public static final int GradientColorItem_android_color;
    public static final int GradientColorItem_android_offset;
    public static final int GradientColor_android_centerColor;
    public static final int GradientColor_android_centerX;
    public static final int GradientColor_android_centerY;
    public static final int GradientColor_android_endColor;
    public static final int GradientColor_android_endX;
    public static final int GradientColor_android_endY;
    public static final int GradientColor_android_gradientRadius;
    public static final int GradientColor_android_startColor;
    public static final int GradientColor_android_startX;
    public static final int GradientColor_android_startY;
    public static final int GradientColor_android_tileMode;
    public static final int GradientColor_android_type;
    /**
     * Each array lists its entries in ascending order, and the index constants follow those
     * positions. Inserting or reordering an entry shifts every later index.
     */
    public static final int[] ColorStateListItem;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int[] GradientColor;
    public static final int[] GradientColorItem;

    static {
      // Every field of this class is assigned in this block, not at its declaration, so none is a
      // compile-time constant. They are read at run time and can't be used as switch case labels.
      ColorStateListItem_alpha = 2;
      ColorStateListItem_android_alpha = 1;
      ColorStateListItem_android_color = 0;
      FontFamilyFont_android_font = 0;
      FontFamilyFont_android_fontStyle = 2;
      FontFamilyFont_android_fontVariationSettings = 4;
      FontFamilyFont_android_fontWeight = 1;
      FontFamilyFont_android_ttcIndex = 3;
      // FontFamilyFont_font is 5, and FontFamilyFont[5] is 2130837648, equal to attr.font. Indices
      // 6 to 9 line up the same way with attr.fontStyle, fontVariationSettings, fontWeight and
      // ttcIndex.
      FontFamilyFont_font = 5;
      FontFamilyFont_fontStyle = 6;
      FontFamilyFont_fontVariationSettings = 7;
      FontFamilyFont_fontWeight = 8;
      FontFamilyFont_ttcIndex = 9;
      FontFamily_fontProviderAuthority = 0;
      FontFamily_fontProviderCerts = 1;
      FontFamily_fontProviderFetchStrategy = 2;
      FontFamily_fontProviderFetchTimeout = 3;
      FontFamily_fontProviderPackage = 4;
      FontFamily_fontProviderQuery = 5;
      GradientColorItem_android_color = 0;
      GradientColorItem_android_offset = 1;
      // Index order follows the array, not this field list: android_startColor is 0, endColor 1
      // and type 2.
      GradientColor_android_centerColor = 7;
      GradientColor_android_centerX = 3;
      GradientColor_android_centerY = 4;
      GradientColor_android_endColor = 1;
      GradientColor_android_endX = 10;
      GradientColor_android_endY = 11;
      GradientColor_android_gradientRadius = 5;
      GradientColor_android_startColor = 0;
      GradientColor_android_startX = 8;
      GradientColor_android_startY = 9;
      GradientColor_android_tileMode = 6;
      GradientColor_android_type = 2;
      ColorStateListItem = new int[]{
        16843173, 16843551, 2130837546
      };
      // These six entries equal attr.fontProviderAuthority through fontProviderQuery, in the same
      // order as the FontFamily_fontProvider indices 0 to 5.
      FontFamily = new int[]{
        2130837650, 2130837651, 2130837652, 2130837653, 2130837654, 2130837655
      };
      FontFamilyFont = new int[]{
        16844082, 16844083, 16844095, 16844143, 16844144, 2130837648, 2130837656, 2130837657, 2130837658, 2130837848
      };
      GradientColor = new int[]{
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
      };
      // Entry 0 has the same value as ColorStateListItem[0], and both are read through an
      // android_color index of 0.
      GradientColorItem = new int[]{
        16843173, 16844052
      };
    }
  }
  /**
   * Fields with an initializer are compile-time constants, so their values are copied into classes
   * that use them, and a changed value only takes effect once those classes are recompiled. The
   * three tag_ ids set in the static block are read at run time.
   */
  public static final class id {
    public static final int action_container = 2131165210;
    public static final int action_divider = 2131165212;
    public static final int action_image = 2131165213;
    public static final int action_text = 2131165219;
    public static final int actions = 2131165220;
    public static final int async = 2131165275;
    public static final int blocking = 2131165281;
    public static final int chronometer = 2131165329;
    public static final int forever = 2131165477;
    public static final int icon = 2131165491;
    public static final int icon_group = 2131165493;
    public static final int info = 2131165497;
    public static final int italic = 2131165499;
    public static final int line1 = 2131165510;
    public static final int line3 = 2131165511;
    public static final int normal = 2131165528;
    public static final int notification_background = 2131165529;
    public static final int notification_main_column = 2131165530;
    public static final int notification_main_column_container = 2131165531;
    public static final int right_icon = 2131165652;
    public static final int right_side = 2131165653;
    public static final int tag_transition_group;
    public static final int tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners;
    public static final int text = 2131165834;
    public static final int text2 = 2131165835;
    public static final int time = 2131165843;
    public static final int title = 2131165844;

    static {
      tag_transition_group = 2131165828;
      tag_unhandled_key_event_manager = 2131165829;
      tag_unhandled_key_listeners = 2131165830;
    }
  }
  /**
   * alpha is set in the static block, so it is read at run time; the other fields here are
   * compile-time constants.
   */
  public static final class attr {
    public static final int alpha;
    public static final int font = 2130837648;
    public static final int fontProviderAuthority = 2130837650;
    public static final int fontProviderCerts = 2130837651;
    public static final int fontProviderFetchStrategy = 2130837652;
    public static final int fontProviderFetchTimeout = 2130837653;
    public static final int fontProviderPackage = 2130837654;
    public static final int fontProviderQuery = 2130837655;
    public static final int fontStyle = 2130837656;
    public static final int fontVariationSettings = 2130837657;
    public static final int fontWeight = 2130837658;
    public static final int ttcIndex = 2130837848;

    static {
      alpha = 2130837546;
    }
  }
}
