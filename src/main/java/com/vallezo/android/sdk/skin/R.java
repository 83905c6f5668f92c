package com.vallezo.android.sdk.skin;

public final class R {
    public static final class array {
        public static int themeColorsDark = 2130903114;
        public static int themeColorsDefault = 2130903115;
        public static int themeColorsGreenGlow = 2130903116;
        public static int themeColorsLinger = 2130903117;
        public static int themeColorsMistBlue = 2130903118;
        public static int themeColorsName = 2130903119;
        public static int themeColorsPink = 2130903120;
        public static int themeColorsStarBlue = 2130903121;
        public static int themeDrawableDark = 2130903122;
        public static int themeDrawableDefault = 2130903123;
        public static int themeDrawableGreenGlow = 2130903124;
        public static int themeDrawableLinger = 2130903125;
        public static int themeDrawableMistBlue = 2130903126;
        public static int themeDrawablePink = 2130903127;
        public static int themeDrawableStartBlue = 2130903128;
        public static int themeDrawablesName = 2130903129;
    }

    public static final class attr {
        public static int backgroundTint = 2130968684;
        public static int backgroundTintMode = 2130968685;
        public static int basicHeight = 2130968714;
        public static int basicWidth = 2130968715;
        public static int boxBackgroundColor = 2130968749;
        public static int boxStrokeColor = 2130968756;
        public static int cardBackgroundColor = 2130968786;
        public static int chipBackgroundColor = 2130968824;
        public static int compoundButtonTint = 2130968953;
        public static int compoundButtonTintMode = 2130968954;
        public static int drawCentered = 2130969106;
        public static int drawableBottomTint = 2130969109;
        public static int drawableBottomTintMode = 2130969110;
        public static int drawableEndTint = 2130969112;
        public static int drawableEndTintMode = 2130969113;
        public static int drawableLeftTint = 2130969115;
        public static int drawableLeftTintMode = 2130969116;
        public static int drawableRightTint = 2130969118;
        public static int drawableRightTintMode = 2130969119;
        public static int drawableStartTint = 2130969122;
        public static int drawableStartTintMode = 2130969123;
        public static int drawableTint = 2130969124;
        public static int drawableTopTint = 2130969127;
        public static int drawableTopTintMode = 2130969128;
        public static int enableLengthRule = 2130969151;
        public static int endIconTint = 2130969160;
        public static int endIconWidth = 2130969162;
        public static int endLayoutWidth = 2130969163;
        public static int foregroundTint = 2130969271;
        public static int foregroundTintMode = 2130969272;
        public static int hintTextColor = 2130969299;
        public static int imageTint = 2130969321;
        public static int imageTintMode = 2130969322;
        public static int limitedMaxLines = 2130969477;
        public static int maxFontScale = 2130969558;
        public static int maxScreenRatioX = 2130969564;
        public static int maxScreenRatioY = 2130969565;
        public static int minFontScale = 2130969581;
        public static int minHeight = 2130969582;
        public static int minWidth = 2130969587;
        public static int normalMaxLines = 2130969660;
        public static int progressIndeterminateTint = 2130969745;
        public static int progressTint = 2130969746;
        public static int rippleColorRes = 2130969779;
        public static int srcCompat = 2130969938;
        public static int startIconTint = 2130970005;
        public static int startIconWidth = 2130970007;
        public static int startLayoutPaddingLeft = 2130970008;
        public static int startLayoutWidth = 2130970009;
        public static int strokeColor = 2130970025;
        public static int tabIconTint = 2130970059;
        public static int tabIndicatorColor = 2130970064;
        public static int tabMode = 2130970071;
        public static int tabTextSelector = 2130970084;
        public static int tabUnboundedRipple = 2130970085;
        public static int textCursorDrawable = 2130970137;
        public static int themeColorSecondary = 2130970160;
        public static int thumbTint = 2130970173;
        public static int thumbTintMode = 2130970174;
        public static int tintDrawableTintMode = 2130970188;
        public static int track = 2130970223;
        public static int trackTint = 2130970235;
        public static int trackTintMode = 2130970236;
    }

    public static final class color {
        public static int btnRippleColor = 2131099723;
        public static int theme_background_color_01 = 2131100726;
        public static int theme_background_color_01_dark = 2131100727;
        public static int theme_background_color_01_linger = 2131100728;
        public static int theme_background_color_01_star_blue = 2131100729;
        public static int theme_background_color_02 = 2131100730;
        public static int theme_background_color_02_dark = 2131100731;
        public static int theme_background_color_02_green_glow = 2131100732;
        public static int theme_background_color_02_linger = 2131100733;
        public static int theme_background_color_02_mist_blue = 2131100734;
        public static int theme_background_color_02_pink = 2131100735;
        public static int theme_background_color_02_star_blue = 2131100736;
        public static int theme_background_color_03 = 2131100737;
        public static int theme_background_color_03_dark = 2131100738;
        public static int theme_background_color_04 = 2131100739;
        public static int theme_background_color_04_dark = 2131100740;
        public static int theme_background_color_05 = 2131100741;
        public static int theme_background_color_05_dark = 2131100742;
        public static int theme_background_color_06 = 2131100743;
        public static int theme_background_color_06_dark = 2131100744;
        public static int theme_background_color_07 = 2131100745;
        public static int theme_background_color_07_dark = 2131100746;
        public static int theme_background_color_08 = 2131100747;
        public static int theme_background_color_08_dark = 2131100748;
        public static int theme_background_color_08_star_blue = 2131100749;
        public static int theme_background_popup_color_01 = 2131100750;
        public static int theme_background_popup_color_01_dark = 2131100751;
        public static int theme_background_popup_color_01_linger = 2131100752;
        public static int theme_background_popup_color_01_pink = 2131100753;
        public static int theme_background_popup_color_01_star_blue = 2131100754;
        public static int theme_background_tab_item = 2131100755;
        public static int theme_background_tab_item_dark = 2131100756;
        public static int theme_bg_error_color_01 = 2131100757;
        public static int theme_bg_light_color_01 = 2131100758;
        public static int theme_bg_light_color_01_dark = 2131100759;
        public static int theme_bg_overlay_color_01 = 2131100760;
        public static int theme_bg_overlay_color_01_dark = 2131100761;
        public static int theme_bg_primary_color_01 = 2131100762;
        public static int theme_bg_primary_color_01_dark = 2131100763;
        public static int theme_bg_primary_color_01_green_glow = 2131100764;
        public static int theme_bg_primary_color_01_linger = 2131100765;
        public static int theme_bg_primary_color_01_mist_blue = 2131100766;
        public static int theme_bg_primary_color_01_pink = 2131100767;
        public static int theme_bg_primary_color_01_star_blue = 2131100768;
        public static int theme_divider_color_01 = 2131100769;
        public static int theme_divider_color_01_dark = 2131100770;
        public static int theme_divider_color_01_star_blue = 2131100771;
        public static int theme_divider_color_02 = 2131100772;
        public static int theme_divider_color_02_dark = 2131100773;
        public static int theme_divider_color_03 = 2131100774;
        public static int theme_divider_color_03_dark = 2131100775;
        public static int theme_edit_title_end_color = 2131100776;
        public static int theme_edit_title_end_color_dark = 2131100777;
        public static int theme_edit_title_end_color_green_glow = 2131100778;
        public static int theme_edit_title_end_color_linger = 2131100779;
        public static int theme_edit_title_end_color_mist_blue = 2131100780;
        public static int theme_edit_title_end_color_pink = 2131100781;
        public static int theme_edit_title_end_color_star_blue = 2131100782;
        public static int theme_edit_title_start_color = 2131100783;
        public static int theme_edit_title_start_color_dark = 2131100784;
        public static int theme_edit_title_start_color_green_glow = 2131100785;
        public static int theme_edit_title_start_color_linger = 2131100786;
        public static int theme_edit_title_start_color_mist_blue = 2131100787;
        public static int theme_edit_title_start_color_pink = 2131100788;
        public static int theme_edit_title_start_color_star_blue = 2131100789;
        public static int theme_error_color_01 = 2131100790;
        public static int theme_guide_pic_icon_stroke_color = 2131100791;
        public static int theme_guide_pic_icon_stroke_color_dark = 2131100792;
        public static int theme_icon_color_01 = 2131100793;
        public static int theme_icon_color_01_dark = 2131100794;
        public static int theme_icon_color_01_star_blue = 2131100795;
        public static int theme_icon_color_02 = 2131100796;
        public static int theme_icon_color_02_dark = 2131100797;
        public static int theme_icon_color_02_star_blue = 2131100798;
        public static int theme_icon_color_03 = 2131100799;
        public static int theme_icon_color_03_dark = 2131100800;
        public static int theme_icon_color_03_star_blue = 2131100801;
        public static int theme_icon_color_edit_title = 2131100802;
        public static int theme_icon_color_edit_title_dark = 2131100803;
        public static int theme_icon_pen_tool_normal_bg = 2131100804;
        public static int theme_icon_pen_tool_normal_bg_dark = 2131100805;
        public static int theme_icon_shape_highlight_color = 2131100806;
        public static int theme_icon_shape_highlight_color_dark = 2131100807;
        public static int theme_item_disable_mask_color = 2131100808;
        public static int theme_loading_dialog_bg_color_01 = 2131100809;
        public static int theme_note_create_end_color = 2131100810;
        public static int theme_note_create_end_color_dark = 2131100811;
        public static int theme_note_create_end_color_green_glow = 2131100812;
        public static int theme_note_create_end_color_linger = 2131100813;
        public static int theme_note_create_end_color_mist_blue = 2131100814;
        public static int theme_note_create_end_color_star_blue = 2131100815;
        public static int theme_note_create_start_color = 2131100816;
        public static int theme_note_create_start_color_dark = 2131100817;
        public static int theme_note_create_start_color_green_glow = 2131100818;
        public static int theme_note_create_start_color_linger = 2131100819;
        public static int theme_note_create_start_color_mist_blue = 2131100820;
        public static int theme_note_create_start_color_star_blue = 2131100821;
        public static int theme_note_list_left_end_color = 2131100822;
        public static int theme_note_list_left_end_color_dark = 2131100823;
        public static int theme_note_list_left_end_color_green_glow = 2131100824;
        public static int theme_note_list_left_end_color_linger = 2131100825;
        public static int theme_note_list_left_end_color_mist_blue = 2131100826;
        public static int theme_note_list_left_end_color_star_blue = 2131100827;
        public static int theme_note_list_left_start_color = 2131100828;
        public static int theme_note_list_left_start_color_dark = 2131100829;
        public static int theme_note_list_left_start_color_green_glow = 2131100830;
        public static int theme_note_list_left_start_color_linger = 2131100831;
        public static int theme_note_list_left_start_color_mist_blue = 2131100832;
        public static int theme_note_list_left_start_color_star_blue = 2131100833;
        public static int theme_play_icon_color = 2131100834;
        public static int theme_play_icon_color_dark = 2131100835;
        public static int theme_primary_color_01 = 2131100836;
        public static int theme_primary_color_01_dark = 2131100837;
        public static int theme_primary_color_01_green_glow = 2131100838;
        public static int theme_primary_color_01_linger = 2131100839;
        public static int theme_primary_color_01_mist_blue = 2131100840;
        public static int theme_primary_color_01_pink = 2131100841;
        public static int theme_primary_color_01_star_blue = 2131100842;
        public static int theme_secondary_color_01 = 2131100909;
        public static int theme_secondary_color_01_dark = 2131100910;
        public static int theme_shape_icon_bg_color = 2131100911;
        public static int theme_shape_icon_bg_color_dark = 2131100912;
        public static int theme_shape_icon_bg_color_green_glow = 2131100913;
        public static int theme_shape_icon_bg_color_linger = 2131100914;
        public static int theme_shape_icon_bg_color_mist_blue = 2131100915;
        public static int theme_shape_icon_bg_color_star_blue = 2131100916;
        public static int theme_text_color_01 = 2131100917;
        public static int theme_text_color_01_dark = 2131100918;
        public static int theme_text_color_01_star_blue = 2131100919;
        public static int theme_text_color_02 = 2131100920;
        public static int theme_text_color_02_dark = 2131100921;
        public static int theme_text_color_02_star_blue = 2131100922;
        public static int theme_text_color_03 = 2131100923;
        public static int theme_text_color_03_dark = 2131100924;
        public static int theme_text_color_03_star_blue = 2131100925;
        public static int theme_text_color_04 = 2131100926;
        public static int theme_text_color_04_dark = 2131100927;
        public static int theme_text_color_04_star_blue = 2131100928;
        public static int theme_text_color_highlight_01 = 2131100929;
        public static int theme_text_color_highlight_01_dark = 2131100930;
        public static int theme_text_color_tab_layout = 2131100931;
        public static int theme_text_color_tab_layout_dark = 2131100932;
        public static int transparent = 2131100937;
        public static int warning_200 = 2131100945;
    }

    public static final class dimen {
        public static int dp_100 = 2131165413;
        public static int dp_12 = 2131165636;
        public static int dp_24 = 2131165873;
        public static int medium_text_stroke_width = 2131167318;
    }

    public static final class drawable {
        public static int bg_tab_item = 2131230944;
        public static int bg_tab_item_dark = 2131230945;
        public static int ic_note_create_title_dynamic_bg = 2131231320;
        public static int ic_note_create_title_dynamic_bg_star_blue = 2131231321;
        public static int ic_note_edit_tool_bar_dynamic_bg = 2131231322;
        public static int ic_note_edit_tool_bar_dynamic_bg_start_blue = 2131231323;
        public static int ic_note_list_left_dynamic_bg = 2131231326;
        public static int ic_note_list_left_dynamic_bg_green_glow = 2131231327;
        public static int ic_note_list_left_dynamic_bg_linger = 2131231328;
        public static int ic_note_list_left_dynamic_bg_mist_blue = 2131231329;
        public static int ic_note_list_left_dynamic_bg_start_blue = 2131231330;
        public static int ic_progress_popup_bg = 2131231346;
        public static int ic_progress_popup_bg_dark = 2131231347;
        public static int ic_theme_linger_thumbnail = 2131231462;
        public static int ic_theme_mist_blue_thumbnail = 2131231463;
        public static int ic_theme_star_blue_thumbnail = 2131231464;
        public static int ic_theme_star_green_glow_thumbnail = 2131231465;
        public static int ic_theme_thumbnail_dark = 2131231466;
        public static int ic_theme_thumbnail_light = 2131231467;
        public static int ic_theme_thumbnail_system = 2131231468;
        public static int item_tab_normal = 2131231699;
        public static int item_tab_normal_light = 2131231700;
        public static int shape_cursor_bg = 2131231979;
        public static int shape_theme_popup_title_bg = 2131232042;
        public static int shape_theme_popup_title_bg_dark = 2131232043;
        public static int shape_theme_popup_title_bg_green_glow = 2131232044;
        public static int shape_theme_popup_title_bg_linger = 2131232045;
        public static int shape_theme_popup_title_bg_mist_blue = 2131232046;
        public static int shape_theme_popup_title_bg_pink = 2131232047;
        public static int shape_theme_popup_title_bg_star_blue = 2131232048;
        public static int shape_theme_text_color_tab_bg = 2131232049;
    }

    public static final class id {
        public static int multiply = 2131428347;
        public static int screen = 2131428563;
        public static int skin_tag_id = 2131428616;
        public static int src_atop = 2131428645;
        public static int src_in = 2131428646;
        public static int src_over = 2131428647;
    }

    public static final class string {
        public static int app_name = 2132082827;
        public static int change_flow_system = 2132082938;
        public static int dark = 2132083036;
        public static int green_glow = 2132083313;
        public static int light = 2132083463;
        public static int linger = 2132083464;
        public static int mist_blue = 2132083573;
        public static int pink = 2132083785;
        public static int plugin = 2132083787;
        public static int star_blue = 2132083997;
        public static int theme_bg_common = 2132084072;
        public static int theme_bg_common_gray = 2132084073;
        public static int theme_icon_common = 2132084074;
        public static int theme_icon_primary = 2132084075;
        public static int theme_style_dark_light = 2132084076;
        public static int theme_style_special = 2132084077;
        public static int theme_text_color_common = 2132084078;
        public static int theme_text_color_common_gray = 2132084079;
        public static int theme_text_color_primary = 2132084080;
    }

    public static final class styleable {
        public static int AutoCompleteTextViewHelper_android_popupBackground = 0;
        public static int[] AutoCompleteTextViewHelper = {
                16843126
        };
        public static int CustomBackgroundView_android_src = 0;
        public static int[] CustomBackgroundView = {
                16843033
        };
        public static int DynamicImageView_android_src = 0;
        public static int[] DynamicImageView = {
                16843033
        };
        public static int LimitedMaxSizeTextView_drawCentered = 0;
        public static int LimitedMaxSizeTextView_limitedMaxLines = 1;
        public static int LimitedMaxSizeTextView_maxFontScale = 2;
        public static int LimitedMaxSizeTextView_minFontScale = 3;
        public static int LimitedMaxSizeTextView_normalMaxLines = 4;
        public static int[] LimitedMaxSizeTextView = {
                R.attr.drawCentered, R.attr.limitedMaxLines, R.attr.maxFontScale, R.attr.minFontScale,
                R.attr.normalMaxLines
        };
        public static int MaxSizeView_basicHeight = 0;
        public static int MaxSizeView_basicWidth = 1;
        public static int MaxSizeView_maxScreenRatioX = 2;
        public static int MaxSizeView_maxScreenRatioY = 3;
        public static int MaxSizeView_minHeight = 4;
        public static int MaxSizeView_minWidth = 5;
        public static int[] MaxSizeView = {
                R.attr.basicHeight, R.attr.basicWidth, R.attr.maxScreenRatioX, R.attr.maxScreenRatioY,
                R.attr.minHeight, R.attr.minWidth
        };
        public static int TintAppBarLayout_backgroundTint = 0;
        public static int TintAppBarLayout_backgroundTintMode = 1;
        public static int[] TintAppBarLayout = {
                R.attr.backgroundTint, R.attr.backgroundTintMode
        };
        public static int TintAutoCompleteTextView_android_textColor = 0;
        public static int TintAutoCompleteTextView_android_textColorHint = 1;
        public static int TintAutoCompleteTextView_backgroundTint = 2;
        public static int TintAutoCompleteTextView_backgroundTintMode = 3;
        public static int TintAutoCompleteTextView_drawableBottomTint = 4;
        public static int TintAutoCompleteTextView_drawableBottomTintMode = 5;
        public static int TintAutoCompleteTextView_drawableLeftTint = 6;
        public static int TintAutoCompleteTextView_drawableLeftTintMode = 7;
        public static int TintAutoCompleteTextView_drawableRightTint = 8;
        public static int TintAutoCompleteTextView_drawableRightTintMode = 9;
        public static int TintAutoCompleteTextView_drawableTopTint = 10;
        public static int TintAutoCompleteTextView_drawableTopTintMode = 11;
        public static int[] TintAutoCompleteTextView = {
                16842904, 16842906, R.attr.backgroundTint, R.attr.backgroundTintMode,
                R.attr.drawableBottomTint, R.attr.drawableBottomTintMode, R.attr.drawableLeftTint,
                R.attr.drawableLeftTintMode, R.attr.drawableRightTint, R.attr.drawableRightTintMode,
                R.attr.drawableTopTint, R.attr.drawableTopTintMode
        };
        public static int TintButton_backgroundTint = 0;
        public static int TintButton_backgroundTintMode = 1;
        public static int[] TintButton = {
                R.attr.backgroundTint, R.attr.backgroundTintMode
        };
        public static int TintCardViewHelper_cardBackgroundColor = 0;
        public static int TintCardViewHelper_strokeColor = 1;
        public static int[] TintCardViewHelper = {
                R.attr.cardBackgroundColor, R.attr.strokeColor
        };
        public static int TintCheckBox_backgroundTint = 0;
        public static int TintCheckBox_backgroundTintMode = 1;
        public static int TintCheckBox_compoundButtonTint = 2;
        public static int TintCheckBox_compoundButtonTintMode = 3;
        public static int[] TintCheckBox = {
                R.attr.backgroundTint, R.attr.backgroundTintMode, R.attr.compoundButtonTint,
                R.attr.compoundButtonTintMode
        };
        public static int TintCheckedTextView_drawableLeftTint = 0;
        public static int[] TintCheckedTextView = {
                R.attr.drawableLeftTint
        };
        public static int TintChipHelper_android_textColor = 0;
        public static int TintChipHelper_chipBackgroundColor = 1;
        public static int[] TintChipHelper = {
                16842904, R.attr.chipBackgroundColor
        };
        public static int TintCompoundButtonHelper_android_button = 0;
        public static int TintCompoundButtonHelper_compoundButtonTint = 1;
        public static int TintCompoundButtonHelper_compoundButtonTintMode = 2;
        public static int[] TintCompoundButtonHelper = {
                16843015, R.attr.compoundButtonTint, R.attr.compoundButtonTintMode
        };
        public static int TintCompoundDrawableHelper_android_drawableBottom = 1;
        public static int TintCompoundDrawableHelper_android_drawableEnd = 5;
        public static int TintCompoundDrawableHelper_android_drawableLeft = 2;
        public static int TintCompoundDrawableHelper_android_drawableRight = 3;
        public static int TintCompoundDrawableHelper_android_drawableStart = 4;
        public static int TintCompoundDrawableHelper_android_drawableTop = 0;
        public static int TintCompoundDrawableHelper_drawableBottomTint = 6;
        public static int TintCompoundDrawableHelper_drawableBottomTintMode = 7;
        public static int TintCompoundDrawableHelper_drawableEndTint = 8;
        public static int TintCompoundDrawableHelper_drawableEndTintMode = 9;
        public static int TintCompoundDrawableHelper_drawableLeftTint = 10;
        public static int TintCompoundDrawableHelper_drawableLeftTintMode = 11;
        public static int TintCompoundDrawableHelper_drawableRightTint = 12;
        public static int TintCompoundDrawableHelper_drawableRightTintMode = 13;
        public static int TintCompoundDrawableHelper_drawableStartTint = 14;
        public static int TintCompoundDrawableHelper_drawableStartTintMode = 15;
        public static int TintCompoundDrawableHelper_drawableTopTint = 16;
        public static int TintCompoundDrawableHelper_drawableTopTintMode = 17;
        public static int[] TintCompoundDrawableHelper = {
                16843117, 16843118, 16843119, 16843120, 16843666, 16843667,
                R.attr.drawableBottomTint, R.attr.drawableBottomTintMode, R.attr.drawableEndTint,
                R.attr.drawableEndTintMode, R.attr.drawableLeftTint, R.attr.drawableLeftTintMode,
                R.attr.drawableRightTint, R.attr.drawableRightTintMode, R.attr.drawableStartTint,
                R.attr.drawableStartTintMode, R.attr.drawableTopTint, R.attr.drawableTopTintMode
        };
        public static int TintDrawableHelper_drawableTint = 0;
        public static int TintDrawableHelper_tintDrawableTintMode = 1;
        public static int[] TintDrawableHelper = {
                R.attr.drawableTint, R.attr.tintDrawableTintMode
        };
        public static int TintEditText_backgroundTint = 0;
        public static int TintEditText_backgroundTintMode = 1;
        public static int TintEditText_drawableBottomTint = 2;
        public static int TintEditText_drawableBottomTintMode = 3;
        public static int TintEditText_drawableLeftTint = 4;
        public static int TintEditText_drawableLeftTintMode = 5;
        public static int TintEditText_drawableRightTint = 6;
        public static int TintEditText_drawableRightTintMode = 7;
        public static int TintEditText_drawableTopTint = 8;
        public static int TintEditText_drawableTopTintMode = 9;
        public static int[] TintEditText = {
                R.attr.backgroundTint, R.attr.backgroundTintMode, R.attr.drawableBottomTint,
                R.attr.drawableBottomTintMode, R.attr.drawableLeftTint, R.attr.drawableLeftTintMode,
                R.attr.drawableRightTint, R.attr.drawableRightTintMode, R.attr.drawableTopTint,
                R.attr.drawableTopTintMode
        };
        public static int TintFrameLayout_backgroundTint = 0;
        public static int TintFrameLayout_backgroundTintMode = 1;
        public static int TintFrameLayout_foregroundTint = 2;
        public static int TintFrameLayout_foregroundTintMode = 3;
        public static int[] TintFrameLayout = {
                R.attr.backgroundTint, R.attr.backgroundTintMode, R.attr.foregroundTint,
                R.attr.foregroundTintMode
        };
        public static int TintGridLayout_backgroundTint = 0;
        public static int TintGridLayout_backgroundTintMode = 1;
        public static int[] TintGridLayout = {
                R.attr.backgroundTint, R.attr.backgroundTintMode
        };
        public static int TintImageHelper_android_src = 0;
        public static int TintImageHelper_imageTint = 1;
        public static int TintImageHelper_imageTintMode = 2;
        public static int TintImageHelper_srcCompat = 3;
        public static int[] TintImageHelper = {
                16843033, R.attr.imageTint, R.attr.imageTintMode, R.attr.srcCompat
        };
        public static int TintImageView_backgroundTint = 0;
        public static int TintImageView_backgroundTintMode = 1;
        public static int TintImageView_imageTint = 2;
        public static int TintImageView_imageTintMode = 3;
        public static int TintImageView_srcCompat = 4;
        public static int[] TintImageView = {
                R.attr.backgroundTint, R.attr.backgroundTintMode, R.attr.imageTint,
                R.attr.imageTintMode, R.attr.srcCompat
        };
        public static int TintLinearLayout_backgroundTint = 0;
        public static int TintLinearLayout_backgroundTintMode = 1;
        public static int[] TintLinearLayout = {
                R.attr.backgroundTint, R.attr.backgroundTintMode
        };
        public static int TintProgressBar_progressIndeterminateTint = 0;
        public static int TintProgressBar_progressTint = 1;
        public static int[] TintProgressBar = {
                R.attr.progressIndeterminateTint, R.attr.progressTint
        };
        public static int TintProgressBarHelper_android_indeterminateTint = 2;
        public static int TintProgressBarHelper_android_progressDrawable = 0;
        public static int TintProgressBarHelper_android_progressTint = 1;
        public static int[] TintProgressBarHelper = {
                16843068, 16843875, 16843881
        };
        public static int TintRadioButton_backgroundTint = 0;
        public static int TintRadioButton_backgroundTintMode = 1;
        public static int TintRadioButton_compoundButtonTint = 2;
        public static int TintRadioButton_compoundButtonTintMode = 3;
        public static int[] TintRadioButton = {
                R.attr.backgroundTint, R.attr.backgroundTintMode, R.attr.compoundButtonTint,
                R.attr.compoundButtonTintMode
        };
        public static int TintRelativeLayout_backgroundTint = 0;
        public static int TintRelativeLayout_backgroundTintMode = 1;
        public static int[] TintRelativeLayout = {
                R.attr.backgroundTint, R.attr.backgroundTintMode
        };
        public static int TintSeekBarHelper_android_backgroundTint = 3;
        public static int TintSeekBarHelper_android_indeterminateTint = 2;
        public static int TintSeekBarHelper_android_progressTint = 0;
        public static int TintSeekBarHelper_android_secondaryProgressTint = 1;
        public static int[] TintSeekBarHelper = {
                16843875, 16843879, 16843881, 16843883
        };
        public static int TintSwitchHelper_thumbTint = 0;
        public static int TintSwitchHelper_thumbTintMode = 1;
        public static int TintSwitchHelper_trackTint = 2;
        public static int TintSwitchHelper_trackTintMode = 3;
        public static int[] TintSwitchHelper = {
                R.attr.thumbTint, R.attr.thumbTintMode, R.attr.trackTint, R.attr.trackTintMode
        };
        public static int TintSwitchThumb_android_thumb = 0;
        public static int TintSwitchThumb_thumbTint = 1;
        public static int TintSwitchThumb_thumbTintMode = 2;
        public static int[] TintSwitchThumb = {
                16843074, R.attr.thumbTint, R.attr.thumbTintMode
        };
        public static int TintSwitchTrack_track = 0;
        public static int TintSwitchTrack_trackTint = 1;
        public static int TintSwitchTrack_trackTintMode = 2;
        public static int[] TintSwitchTrack = {
                R.attr.track, R.attr.trackTint, R.attr.trackTintMode
        };
        public static int TintTabLayoutHelper_rippleColorRes = 0;
        public static int TintTabLayoutHelper_tabIconTint = 1;
        public static int TintTabLayoutHelper_tabIndicatorColor = 2;
        public static int TintTabLayoutHelper_tabMode = 3;
        public static int TintTabLayoutHelper_tabTextSelector = 4;
        public static int TintTabLayoutHelper_tabUnboundedRipple = 5;
        public static int[] TintTabLayoutHelper = {
                R.attr.rippleColorRes, R.attr.tabIconTint, R.attr.tabIndicatorColor,
                R.attr.tabMode,
                R.attr.tabTextSelector, R.attr.tabUnboundedRipple
        };
        public static int TintTextEditTextMaxLengthHelper_android_maxLength = 0;
        public static int TintTextEditTextMaxLengthHelper_enableLengthRule = 1;
        public static int[] TintTextEditTextMaxLengthHelper = {
                16843104, R.attr.enableLengthRule
        };
        public static int TintTextHelper_android_textAppearance = 0;
        public static int TintTextHelper_android_textColor = 1;
        public static int TintTextHelper_android_textColorHint = 2;
        public static int TintTextHelper_android_textColorLink = 3;
        public static int[] TintTextHelper = {
                16842804, 16842904, 16842906, 16842907
        };
        public static int TintTextInputEditTextHelper_android_textColor = 0;
        public static int TintTextInputEditTextHelper_android_textColorHint = 1;
        public static int TintTextInputEditTextHelper_textCursorDrawable = 2;
        public static int[] TintTextInputEditTextHelper = {
                16842904, 16842906, R.attr.textCursorDrawable
        };
        public static int TintTextInputLayoutHelper_boxBackgroundColor = 0;
        public static int TintTextInputLayoutHelper_boxStrokeColor = 1;
        public static int TintTextInputLayoutHelper_endIconTint = 2;
        public static int TintTextInputLayoutHelper_hintTextColor = 3;
        public static int TintTextInputLayoutHelper_startIconTint = 4;
        public static int[] TintTextInputLayoutHelper = {
                R.attr.boxBackgroundColor, R.attr.boxStrokeColor, R.attr.endIconTint,
                R.attr.hintTextColor,
                R.attr.startIconTint
        };
        public static int TintTextInputLayoutView_endIconWidth = 0;
        public static int TintTextInputLayoutView_endLayoutWidth = 1;
        public static int TintTextInputLayoutView_startIconWidth = 2;
        public static int TintTextInputLayoutView_startLayoutPaddingLeft = 3;
        public static int TintTextInputLayoutView_startLayoutWidth = 4;
        public static int[] TintTextInputLayoutView = {
                R.attr.endIconWidth, R.attr.endLayoutWidth, R.attr.startIconWidth, R.attr.startLayoutPaddingLeft,
                R.attr.startLayoutWidth
        };
        public static int TintTextView_backgroundTint = 0;
        public static int TintTextView_backgroundTintMode = 1;
        public static int TintTextView_drawableBottomTint = 2;
        public static int TintTextView_drawableBottomTintMode = 3;
        public static int TintTextView_drawableLeftTint = 4;
        public static int TintTextView_drawableLeftTintMode = 5;
        public static int TintTextView_drawableRightTint = 6;
        public static int TintTextView_drawableRightTintMode = 7;
        public static int TintTextView_drawableTopTint = 8;
        public static int TintTextView_drawableTopTintMode = 9;
        public static int[] TintTextView = {
                R.attr.backgroundTint, R.attr.backgroundTintMode, R.attr.drawableBottomTint,
                R.attr.drawableBottomTintMode, R.attr.drawableLeftTint, R.attr.drawableLeftTintMode,
                R.attr.drawableRightTint, R.attr.drawableRightTintMode, R.attr.drawableTopTint,
                R.attr.drawableTopTintMode
        };
        public static int TintToolbar_backgroundTint = 0;
        public static int TintToolbar_backgroundTintMode = 1;
        public static int[] TintToolbar = {
                R.attr.backgroundTint, R.attr.backgroundTintMode
        };
        public static int TintViewBackgroundHelper_android_background = 0;
        public static int TintViewBackgroundHelper_backgroundTint = 1;
        public static int TintViewBackgroundHelper_backgroundTintMode = 2;
        public static int[] TintViewBackgroundHelper = {
                16842964, R.attr.backgroundTint, R.attr.backgroundTintMode
        };
        public static int TintViewForegroundHelper_android_foreground = 0;
        public static int TintViewForegroundHelper_foregroundTint = 1;
        public static int TintViewForegroundHelper_foregroundTintMode = 2;
        public static int[] TintViewForegroundHelper = {
                16843017, R.attr.foregroundTint, R.attr.foregroundTintMode
        };
        public static int TintView_backgroundTint = 0;
        public static int TintView_backgroundTintMode = 1;
        public static int[] TintView = {
                R.attr.backgroundTint, R.attr.backgroundTintMode
        };
    }
}
