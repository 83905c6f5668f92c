package com.vallezo.android.sdk.base;

public final class R {
    public R() {
    }

    public static final class array {
        public static int supported_market_channel = 2130903111;

        public array() {
        }
    }

    public static final class color {
        public static int black = 2131099693;
        public static int black_percent_08 = 2131099707;
        public static int black_percent_15 = 2131099708;
        public static int black_percent_30 = 2131099709;
        public static int black_percent_40 = 2131099710;
        public static int black_percent_50 = 2131099711;
        public static int black_percent_60 = 2131099712;
        public static int black_percent_70 = 2131099713;
        public static int black_percent_88 = 2131099714;
        public static int gray = 2131099852;
        public static int red_warning = 2131100633;
        public static int white = 2131100947;
        public static int white_percent_50 = 2131100961;
        public static int white_percent_88 = 2131100962;

        public color() {
        }
    }

    public static final class dimen {
        public static int dp_64 = 2131166338;

        public dimen() {
        }
    }

    public static final class drawable {
        public static int ic_toast_failed = 2131231478;
        public static int ic_toast_success = 2131231479;
        public static int shape_toast_bg = 2131232050;

        public drawable() {
        }
    }

    public static final class id {
        public static int icon = 2131427891;
        public static int idle_state = 2131427894;
        public static int ll_content = 2131428250;
        public static int pop_window_dx = 2131428458;
        public static int pop_window_dy = 2131428459;
        public static int pop_window_gravity = 2131428460;
        public static int pop_window_location = 2131428461;
        public static int pop_window_x = 2131428462;
        public static int pop_window_y = 2131428463;
        public static int text = 2131428706;
        public static int wrapper = 2131429183;

        public id() {
        }
    }

    public static final class integer {
        public static int font_weight_Bold = 2131492916;
        public static int font_weight_ExtraBold = 2131492917;
        public static int font_weight_ExtraLight = 2131492918;
        public static int font_weight_Heavy = 2131492919;
        public static int font_weight_Light = 2131492920;
        public static int font_weight_Medium = 2131492921;
        public static int font_weight_Regular = 2131492922;
        public static int font_weight_SemiBold = 2131492923;
        public static int font_weight_SemiLight = 2131492924;
        public static int font_weight_Thin = 2131492925;
        public static int font_weight_Ultra = 2131492926;
        public static int max_filename_length = 2131492978;
        public static int preserved_suffix_length = 2131493030;
        public static int ui_medium_delay = 2131493053;
        public static int ui_short_delay = 2131493054;

        public integer() {
        }
    }

    public static final class layout {
        public static int layout_toast_default = 2131624237;

        public layout() {
        }
    }

    public static final class string {
        public static int cb_test_server = 2132082935;
        public static int cb_test_server_eu = 2132082936;
        public static int cb_test_server_us = 2132082937;
        public static int cn_server_region = 2132082973;
        public static int copy_done = 2132083013;
        public static int create_name_append = 2132083023;
        public static int cup_abi_arm64 = 2132083028;
        public static int default_american_boox_host = 2132083040;
        public static int default_american_boox_reader_host = 2132083041;
        public static int default_american_couch_base_test_host = 2132083042;
        public static int default_american_couch_base_wss_host = 2132083043;
        public static int default_american_data_host = 2132083044;
        public static int default_american_galaxy_host = 2132083045;
        public static int default_american_log_host = 2132083046;
        public static int default_american_message_cb_wss_host = 2132083047;
        public static int default_american_test_boox_reader_host = 2132083048;
        public static int default_american_test_couch_base_wss_host = 2132083049;
        public static int default_american_test_galaxy_host = 2132083050;
        public static int default_american_test_host = 2132083051;
        public static int default_chinese_boox_host = 2132083052;
        public static int default_chinese_boox_reader_host = 2132083053;
        public static int default_chinese_couch_base_wss_host = 2132083054;
        public static int default_chinese_data_host = 2132083055;
        public static int default_chinese_galaxy_host = 2132083056;
        public static int default_chinese_log_host = 2132083057;
        public static int default_chinese_message_cb_wss_host = 2132083058;
        public static int default_couch_base_test_host = 2132083061;
        public static int default_eur_boox_host = 2132083063;
        public static int default_eur_boox_reader_host = 2132083064;
        public static int default_eur_couch_base_test_host = 2132083065;
        public static int default_eur_couch_base_wss_host = 2132083066;
        public static int default_eur_data_host = 2132083067;
        public static int default_eur_galaxy_host = 2132083068;
        public static int default_eur_log_host = 2132083069;
        public static int default_eur_message_cb_wss_host = 2132083070;
        public static int default_eur_test_boox_reader_host = 2132083071;
        public static int default_eur_test_couch_base_wss_host = 2132083072;
        public static int default_eur_test_galaxy_host = 2132083073;
        public static int default_eur_test_host = 2132083074;
        public static int default_test_boox_reader_host = 2132083076;
        public static int default_test_couch_base_wss_host = 2132083077;
        public static int default_test_galaxy_host = 2132083078;
        public static int default_test_host = 2132083079;
        public static int default_vietnam_host = 2132083080;
        public static int eur_server_region = 2132083168;
        public static int homepage = 2132083319;
        public static int illegal_char_filter = 2132083387;
        public static int input_empty = 2132083400;
        public static int name_exist = 2132083656;
        public static int name_invalid = 2132083657;
        public static int network_bad = 2132083662;
        public static int no_more_than_bytes_placeholder = 2132083678;
        public static int no_more_than_character_placeholder = 2132083679;
        public static int operation_fail = 2132083725;
        public static int operation_success = 2132083726;
        public static int server_selection_america = 2132083937;
        public static int server_selection_china = 2132083938;
        public static int server_selection_eur = 2132083939;
        public static int server_selection_vietnam = 2132083940;
        public static int test_server = 2132084043;
        public static int test_server_eu = 2132084044;
        public static int test_server_region = 2132084045;
        public static int test_server_region_eu = 2132084046;
        public static int test_server_region_us = 2132084047;
        public static int test_server_us = 2132084048;
        public static int tip = 2132084089;
        public static int unit_day = 2132084203;
        public static int unit_hour = 2132084204;
        public static int unit_minute = 2132084205;
        public static int unit_month = 2132084206;
        public static int unit_second = 2132084207;
        public static int unit_year = 2132084208;
        public static int us_server_region = 2132084229;
        public static int vn_server_region = 2132084383;

        public string() {
        }
    }
}
