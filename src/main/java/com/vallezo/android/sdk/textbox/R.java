package com.vallezo.android.sdk.textbox;

public final class R {
    public static final class color {
        public static int text_box_color = 2131100703;
    }

    public static final class dimen {
        public static int action_mode_top_padding = 2131165265;
        public static int android_selection_handle_height = 2131165269;
        public static int default_cursor_width = 2131165335;
        public static int image_btn_rect_radius = 2131166842;
        public static int move_selection_handler_icon_height = 2131167323;
        public static int move_selection_handler_icon_width = 2131167324;
        public static int selection_handler_click_padding = 2131167592;
        public static int textbox_selection_handler_icon_size = 2131167692;
    }

    public static final class drawable {
        public static int border_black_2dp = 2131230985;
        public static int border_white_2dp = 2131230986;
        public static int icon_handle_drag = 2131231642;
        public static int icon_handle_move = 2131231643;
        public static int textbox_square_border_primary = 2131232060;
        public static int textbox_square_border_white = 2131232061;
        public static int webview_select_handle = 2131232092;
    }

    public static final class id {
        public static int btn_move = 2131427540;
        public static int editor_container = 2131427687;
        public static int item_action_paste = 2131427918;
        public static int iv_bottom = 2131428035;
        public static int iv_left = 2131428045;
        public static int iv_move = 2131428051;
        public static int iv_right = 2131428060;
        public static int iv_top = 2131428070;
        public static int left_bottom_handle = 2131428218;
        public static int left_top_handle = 2131428219;
        public static int right_bottom_handle = 2131428519;
        public static int right_top_handle = 2131428522;
        public static int selection_bottom_handle = 2131428595;
        public static int selection_left_handle = 2131428596;
        public static int selection_right_handle = 2131428597;
        public static int selection_top_handle = 2131428598;
        public static int text_box_icon_id = 2131428720;
        public static int touch_container = 2131428812;
    }

    public static final class integer {
        public static int editor_content_max_length = 2131492907;
        public static int editor_cursor_min_width_px = 2131492908;
        public static int note_textbox_border_margin_dp = 2131493007;
        public static int note_textbox_content_padding_dp = 2131493008;
    }

    public static final class layout {
        public static int layout_text_box = 2131624234;
    }

    public static final class menu {
        public static int menu = 2131755009;
    }

    public static final class string {
        public static int text_box_input_exceed_max_len = 2132084053;
    }

    public static final class style {
        public static int myWebViewStyle = 2132149535;
    }
}
