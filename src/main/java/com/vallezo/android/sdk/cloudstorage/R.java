package com.vallezo.android.sdk.cloudstorage;

public final class R {
    public R() {
    }

    public static final class bool {
        public static int excludeCloudActivityFromRecents = 2131034118;

        public bool() {
        }
    }

    public static final class color {
        public static int common_button_color = 2131099750;
        public static int divider_grey = 2131099807;
        public static int icon_disable_color = 2131099857;
        public static int normal_black = 2131100518;
        public static int positive_button_color = 2131100533;

        public color() {
        }
    }

    public static final class dimen {
        public static int circle_bg_border_width = 2131165310;
        public static int custom_alert_dialog_button_padding = 2131165331;
        public static int custom_alert_dialog_button_text_size = 2131165332;
        public static int dialog_border_width = 2131165386;
        public static int dialog_common_button_min_height = 2131165387;
        public static int dialog_common_button_min_width = 2131165388;
        public static int dialog_common_button_radius = 2131165389;
        public static int dialog_common_button_stroke_width = 2131165390;
        public static int dialog_padding = 2131165394;
        public static int focused_border_width = 2131166799;
        public static int global_dialog_corners = 2131166814;
        public static int group_rounded_border_with = 2131166816;
        public static int icon_back_without_padding_height = 2131166840;
        public static int icon_back_without_padding_width = 2131166841;
        public static int image_btn_rect_radius = 2131166842;
        public static int item_title_bar_drawable_padding = 2131166852;
        public static int kcb_item_sub_title_text_size = 2131166856;
        public static int kcb_item_title_text_size = 2131166857;
        public static int list_divider_height = 2131166888;
        public static int microsoft_auth_dialog_logo_size = 2131167320;
        public static int rounded_border_inner_radius = 2131167579;
        public static int rounded_border_radius = 2131167580;
        public static int search_view_edit_text_margin = 2131167586;
        public static int text_size_level_2 = 2131167690;
        public static int title_bar_margin_horizontal = 2131167699;
        public static int title_bar_margin_top = 2131167700;
        public static int title_bar_min_height = 2131167701;
        public static int title_bar_title_text_size = 2131167702;
        public static int webdav_binding_page_button_margin = 2131167729;
        public static int webdav_button_margin_top = 2131167730;
        public static int webdav_divider_line_margin_vertical = 2131167731;
        public static int webdav_text_field_height = 2131167732;
        public static int webdav_text_field_item_margin_vertical = 2131167733;
        public static int webdav_title_width = 2131167734;

        public dimen() {
        }
    }

    public static final class drawable {
        public static int alert_bg = 2131230844;
        public static int bg_border_focus = 2131230856;
        public static int bg_common_button = 2131230860;
        public static int bg_positive_button = 2131230868;
        public static int bg_rounded_full_border = 2131230941;
        public static int border_black_2dp = 2131230985;
        public static int focused_bg = 2131231094;
        public static int focused_round_shape = 2131231095;
        public static int focused_shape = 2131231096;
        public static int ic_back_without_padding_vector = 2131231160;
        public static int ic_title_bar_back_selector = 2131231477;
        public static int imagebtn_press_response_bg = 2131231691;
        public static int imagebtn_rect_press_bg = 2131231692;
        public static int imagebtn_underline_bg = 2131231693;
        public static int imagebtn_underline_pressed_bg = 2131231694;
        public static int live_auth_logo = 2131231725;
        public static int office_auth_logo = 2131231803;

        public drawable() {
        }
    }

    public static final class id {
        public static int account = 2131427390;
        public static int button_negative = 2131427549;
        public static int button_positive = 2131427550;
        public static int content_view = 2131427614;
        public static int live_signin = 2131428237;
        public static int office_signin = 2131428385;
        public static int password = 2131428433;
        public static int title_back = 2131428764;
        public static int tv_tip = 2131429052;
        public static int url_edit = 2131429083;
        public static int webView = 2131429163;

        public id() {
        }
    }

    public static final class integer {
        public static int dialog_baiduyun_default_qr_code_size = 2131492904;
        public static int dialog_baiduyun_default_text_zoom = 2131492905;

        public integer() {
        }
    }

    public static final class layout {
        public static int activity_dropbox_auth = 2131623964;
        public static int activity_evernote_auth = 2131623966;
        public static int custom_dialog_webdav_auth = 2131623982;
        public static int dialog_microsoft_auth_selection = 2131624025;
        public static int dialog_oauth = 2131624028;

        public layout() {
        }
    }

    public static final class string {
        public static int account = 2132082728;
        public static int annotation_author_content = 2132082819;
        public static int annotation_book_name_content = 2132082820;
        public static int annotation_bottom_content = 2132082821;
        public static int annotation_charpter_content = 2132082822;
        public static int annotation_note_content = 2132082823;
        public static int annotation_time_content = 2132082824;
        public static int app_async_fail_accounting_uploadlimit = 2132082826;
        public static int cloud_file_check_fail_tip = 2132082963;
        public static int evernote_async_fail_size_limit = 2132083169;
        public static int google_drive_account_bind_tip = 2132083310;
        public static int input_empty = 2132083400;
        public static int login_fail = 2132083487;
        public static int microsoft_account = 2132083563;
        public static int microsoft_hint = 2132083564;
        public static int network_or_server_error = 2132083669;
        public static int not_support_netease_account_to_login = 2132083688;
        public static int nut_store_bind = 2132083696;
        public static int nut_store_login_tip = 2132083697;
        public static int office_hint = 2132083698;
        public static int on_base = 2132083699;
        public static int on_create = 2132083700;
        public static int on_update = 2132083701;
        public static int onedrive_user_auth_error = 2132083704;
        public static int onenote_entity_name_author_too_long = 2132083705;
        public static int onenote_file_exceeds_limit_error = 2132083706;
        public static int onenote_more_than_5000_item = 2132083707;
        public static int onenote_server_error = 2132083708;
        public static int onenote_user_auth_error = 2132083709;
        public static int organization_account = 2132083730;
        public static int password = 2132083736;
        public static int please_input_correct_url = 2132083786;
        public static int third_party_cloud_token_invalid_tip = 2132084081;
        public static int third_sync_failed = 2132084082;
        public static int this_cloud_storage_account_is_bound = 2132084083;
        public static int webdav_cloud_bind = 2132084386;
        public static int webdav_login_tip = 2132084387;
        public static int webdav_url = 2132084389;
        public static int wl_offline_access = 2132084401;
        public static int wl_signin = 2132084402;

        public string() {
        }
    }

    public static final class style {
        public static int CloudNote_ActivityStyle = 2132148522;
        public static int CloudNote_OnyxAppCompat = 2132148523;
        public static int CustomDialog = 2132148525;
        public static int FullScreenDialog = 2132148563;
        public static int FullScreenDialogTheme = 2132148564;
        public static int deprecated_custom_alert_dialog_common_button = 2132149511;
        public static int deprecated_custom_alert_dialog_positive_button = 2132149512;
        public static int kcb_item_title_text_style = 2132149519;
        public static int title_bar_item_back_text = 2132149578;

        public style() {
        }
    }
}
