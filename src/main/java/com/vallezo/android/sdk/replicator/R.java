package com.vallezo.android.sdk.replicator;

public final class R {

    public static final class color {
        public static int color_dynamic_dark_paper_stroke = 2131099740;
        public static int color_pick_default_color = 2131099741;
        public static int cover_solid_color1 = 2131099757;
        public static int cover_solid_color2 = 2131099758;
        public static int cover_solid_color3 = 2131099759;
        public static int cover_solid_color4 = 2131099760;
        public static int cover_solid_color5 = 2131099761;
        public static int dynamic_template_line_color = 2131099832;
        public static int template_deep_black = 2131100698;
        public static int template_eye_protection_green = 2131100699;
        public static int template_galactic_white = 2131100700;
        public static int template_paper_based_yellow = 2131100701;
        public static int template_starry_gray = 2131100702;
    }

    public static final class dimen {
        public static int dynamic_common_page_padding_value = 2131166745;
        public static int dynamic_default_space_value = 2131166746;
        public static int dynamic_divider_width = 2131166747;
        public static int dynamic_horizontal_line_page_padding_bottom = 2131166748;
        public static int dynamic_horizontal_line_page_padding_top = 2131166749;
        public static int dynamic_lattice_default_space_value = 2131166750;
        public static int dynamic_line_width = 2131166751;
        public static int dynamic_max_space_value = 2131166752;
        public static int dynamic_middle_plaid_pattern_default_space_value = 2131166753;
        public static int dynamic_min_space_value = 2131166754;
        public static int dynamic_narrow_horizontal_default_space_value = 2131166755;
        public static int dynamic_radius = 2131166756;
        public static int dynamic_small_plaid_pattern_default_space_value = 2131166757;
        public static int dynamic_wide_horizontal_default_space_value = 2131166758;
    }

    public static final class integer {
        public static int max_color_set_count = 2131492975;
        public static int max_color_set_name_length = 2131492976;
        public static int tree_folder_icon_alpha = 2131493051;
        public static int tree_tag_icon_alpha = 2131493052;
    }

    public static final class raw {
        public static int default_color_sets = 2132017302;
        public static int default_colors = 2132017303;
        public static int default_pen_config = 2132017304;
    }

    public static final class string {
        public static int a1 = 2132082688;
        public static int a2 = 2132082689;
        public static int a3 = 2132082690;
        public static int a4 = 2132082691;
        public static int a5 = 2132082692;
        public static int b3 = 2132082839;
        public static int b4 = 2132082840;
        public static int b5 = 2132082841;
        public static int boundless = 2132082901;
        public static int color_set_name_default_01 = 2132082980;
        public static int color_set_name_default_02 = 2132082981;
        public static int color_set_name_default_03 = 2132082982;
        public static int color_set_name_default_04 = 2132082983;
        public static int color_set_name_default_05 = 2132082984;
        public static int color_set_name_default_06 = 2132082985;
        public static int color_set_name_default_07 = 2132082986;
        public static int color_set_name_default_08 = 2132082987;
        public static int color_set_name_default_09 = 2132082988;
        public static int color_set_name_default_10 = 2132082989;
        public static int color_set_name_default_11 = 2132082990;
        public static int color_set_name_default_12 = 2132082991;
        public static int color_set_name_default_13 = 2132082992;
        public static int color_set_name_default_14 = 2132082993;
        public static int color_set_name_default_15 = 2132082994;
        public static int color_set_name_default_16 = 2132082995;
        public static int color_set_name_default_17 = 2132082996;
        public static int color_set_name_default_18 = 2132082997;
        public static int color_set_name_default_19 = 2132082998;
        public static int color_set_name_default_20 = 2132082999;
        public static int color_set_name_default_21 = 2132083000;
        public static int color_set_name_default_22 = 2132083001;
        public static int custom = 2132083029;
        public static int default_font = 2132083075;
        public static int letter = 2132083457;
        public static int link_page_default_remark = 2132083466;
        public static int min_user_storage_tips = 2132083568;
        public static int network_not_connected = 2132083668;
        public static int network_socket_timeout = 2132083670;
        public static int sticker_category_all = 2132084002;
        public static int sticker_category_custom = 2132084003;
        public static int sticker_category_hot = 2132084004;
        public static int sticker_category_recent = 2132084005;
        public static int sync_not_content_error = 2132084016;
        public static int sync_pull_error = 2132084017;
        public static int sync_push_error = 2132084018;
        public static int sync_server_error = 2132084019;
        public static int sync_unknown_error = 2132084020;
    }
}
