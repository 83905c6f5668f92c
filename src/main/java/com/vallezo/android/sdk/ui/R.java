package com.vallezo.android.sdk.ui;

public final class R {

    public static final class anim {
        public static int slide_in_down = 2130772031;
        public static int slide_in_left = 2130772032;
        public static int slide_in_right = 2130772034;
        public static int slide_in_up = 2130772036;
        public static int slide_out_down = 2130772037;
        public static int slide_out_left = 2130772038;
        public static int slide_out_right = 2130772040;
        public static int slide_out_up = 2130772042;
    }

    public static final class attr {
        public static int borderColor = 2130968732;
        public static int borderWidth = 2130968736;
        public static int cornerRadius = 2130968988;
        public static int drawableTint = 2130969124;
        public static int fillSrc = 2130969215;
        public static int showAlphaBg = 2130969878;
        public static int strokeSrc = 2130970026;
    }

    public static final class color {
        public static int background_color_01 = 2131099678;
        public static int background_color_02 = 2131099680;
        public static int background_color_03 = 2131099682;
        public static int black_12 = 2131099694;
        public static int black_34 = 2131099697;
        public static int black_50 = 2131099700;
        public static int black_8 = 2131099703;
        public static int black_87 = 2131099705;
        public static int divider_line = 2131099808;
        public static int light_black_1 = 2131099858;
        public static int light_black_2 = 2131099859;
        public static int line_color_01 = 2131099860;
        public static int line_color_02 = 2131099861;
        public static int line_color_03 = 2131099862;
        public static int popup_background_color = 2131100531;
        public static int primary_color_01 = 2131100539;
        public static int primary_color_01_50 = 2131100544;
        public static int primary_color_02 = 2131100545;
        public static int primary_color_03 = 2131100546;
        public static int reader_divider_color_08 = 2131100620;
        public static int reader_divider_color_18 = 2131100622;
        public static int red_warning = 2131100633;
        public static int round_image_grid_color_dark = 2131100636;
        public static int round_image_grid_color_light = 2131100637;
        public static int selector_edt_stroke_outline = 2131100650;
        public static int text_color_01 = 2131100704;
        public static int text_color_02 = 2131100705;
        public static int text_color_03 = 2131100706;
        public static int text_color_04 = 2131100707;
        public static int text_color_05 = 2131100709;
        public static int text_icon_disabled_low_color = 2131100714;
        public static int text_icon_primary_base_color = 2131100716;
        public static int text_icon_primary_color = 2131100718;
        public static int text_icon_secondary_color = 2131100720;
    }

    public static final class dimen {
        public static int alpha_255 = 2131165267;
        public static int alpha_bg_grid_size = 2131165268;
        public static int custom_length_ratio = 2131165333;
        public static int dialog_dim_amount = 2131165391;
        public static int dialog_size_ratio = 2131165395;
        public static int dialog_size_ratio_2 = 2131165396;
        public static int dp0_5 = 2131165399;
        public static int medium_text_stroke_width = 2131167318;
        public static int ratio_0_3 = 2131167571;
        public static int text_size_title = 2131167691;
    }

    public static final class drawable {
        public static int animate_loading = 2131230845;
        public static int background_edit = 2131230848;
        public static int background_popup_edit = 2131230849;
        public static int bg_common_dialog = 2131230861;
        public static int dialog_common_bg = 2131231008;
        public static int gradient_progress_drawable = 2131231098;
        public static int gradient_progress_ring = 2131231099;
        public static int ic_clear = 2131231192;
        public static int ic_close_popup = 2131231195;
        public static int ic_tree_folder_fill = 2131231612;
        public static int ic_tree_folder_stroke = 2131231613;
        public static int ic_warning = 2131231624;
        public static int icon_loading_1 = 2131231650;
        public static int icon_loading_2 = 2131231651;
        public static int icon_loading_3 = 2131231652;
        public static int icon_loading_4 = 2131231653;
        public static int icon_loading_5 = 2131231654;
        public static int icon_loading_6 = 2131231655;
        public static int icon_loading_7 = 2131231656;
        public static int icon_loading_8 = 2131231657;
        public static int icon_login_clear = 2131231660;
        public static int md_ui_icon_warning = 2131231748;
        public static int md_ui_shape_solid_primary = 2131231749;
        public static int md_ui_shape_stroke_gray = 2131231750;
        public static int md_ui_shape_stroke_red = 2131231751;
        public static int selector_dialog_common_btn_gray = 2131231862;
        public static int selector_dialog_common_btn_primary = 2131231863;
        public static int selector_dialog_common_btn_stroke_error = 2131231864;
        public static int selector_dialog_common_btn_stroke_gray = 2131231865;
        public static int selector_edit_text_search = 2131231870;
        public static int shape_common_dialog_bg = 2131231974;
        public static int shape_dialog_loading_bg = 2131231980;
        public static int theme_ripple_common_dialog_gray_bg = 2131232068;
        public static int theme_ripple_dialog_error_stroke_bg = 2131232069;
        public static int theme_ripple_dialog_gray_bg = 2131232070;
        public static int theme_ripple_dialog_gray_stroke_bg = 2131232071;
        public static int theme_ripple_dialog_primary_bg = 2131232072;
    }

    public static final class id {
        public static int cl_edit_container = 2131427583;
        public static int content_container = 2131427612;
        public static int edit_text = 2131427684;
        public static int image = 2131427898;
        public static int iv_warning = 2131428074;
        public static int line_divider = 2131428230;
        public static int loading_container = 2131428262;
        public static int messageText = 2131428304;
        public static int node_header = 2131428374;
        public static int node_items = 2131428375;
        public static int optionButtonLeft = 2131428411;
        public static int optionButtonRight = 2131428412;
        public static int progress_bar = 2131428475;
        public static int tag_item_divider = 2131428689;
        public static int text_container = 2131428721;
        public static int tie_name = 2131428734;
        public static int til_name = 2131428736;
        public static int titleText = 2131428761;
        public static int tree_items = 2131428825;
        public static int tv_cancel = 2131428978;
        public static int tv_confirm = 2131428980;
        public static int tv_content = 2131428981;
        public static int tv_counter = 2131428985;
        public static int tv_edit_error = 2131428993;
        public static int tv_edit_length_display = 2131428994;
        public static int tv_edit_title = 2131428995;
        public static int tv_error_tips = 2131428999;
        public static int tv_progress = 2131429031;
        public static int tv_title = 2131429053;
        public static int tv_title_container = 2131429054;
    }

    public static final class integer {
        public static int reader_link_max_line = 2131493032;
    }

    public static final class layout {
        public static int dialog_common = 2131624012;
        public static int dialog_double_option = 2131624014;
        public static int dialog_name_edit = 2131624026;
    }

    public static final class string {
        public static int cancel = 2132082933;
        public static int confirm = 2132083003;
        public static int dialog_loading = 2132083096;
        public static int done = 2132083120;
        public static int edit_name = 2132083136;
        public static int email_open_error = 2132083140;
        public static int exit_length_display = 2132083173;
        public static int go_to_authorization = 2132083308;
        public static int go_to_setting = 2132083309;
        public static int hint = 2132083317;
        public static int name = 2132083653;
        public static int permission_deny_and_guide_desc = 2132083753;
        public static int permission_deny_title = 2132083754;
    }

    public static final class style {
        public static int DialogTheme = 2132148527;
        public static int EditCursor = 2132148528;
        public static int TreeNodeStyle = 2132149112;
        public static int commonDialog = 2132149506;
    }

    public static final class styleable {
        public static int EllipsizingTextView_android_maxLines = 1;
        public static int EllipsizingTextView_android_textColor = 0;
        public static int EllipsizingTextView_drawableTint = 2;
        public static int RoundImageView_android_bottomLeftRadius = 2;
        public static int RoundImageView_android_bottomRightRadius = 3;
        public static int RoundImageView_android_topLeftRadius = 0;
        public static int RoundImageView_android_topRightRadius = 1;
        public static int RoundImageView_borderColor = 4;
        public static int RoundImageView_borderWidth = 5;
        public static int RoundImageView_cornerRadius = 6;
        public static int RoundImageView_showAlphaBg = 7;
        public static int TreeIconView_fillSrc = 0;
        public static int TreeIconView_strokeSrc = 1;
        public static int[] EllipsizingTextView = {16842904, 16843091, com.vallezo.android.sdk.ui.R.attr.drawableTint};
        public static int[] RoundImageView = {16843177, 16843178, 16843179, 16843180, com.vallezo.android.sdk.ui.R.attr.borderColor, com.vallezo.android.sdk.ui.R.attr.borderWidth, com.vallezo.android.sdk.ui.R.attr.cornerRadius, com.vallezo.android.sdk.ui.R.attr.showAlphaBg};
        public static int[] TreeIconView = {com.vallezo.android.sdk.ui.R.attr.fillSrc, com.vallezo.android.sdk.ui.R.attr.strokeSrc};
    }
}
