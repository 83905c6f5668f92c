package com.vallezo.android.sdk.statistics;

public final class R {
    public static final class raw {
        public static int statistics_config = 2132017374;
    }

    public static final class string {
        public static int dock_type_name_bottom = 2132083115;
        public static int dock_type_name_left = 2132083116;
        public static int dock_type_name_right = 2132083117;
        public static int dock_type_name_top = 2132083118;
        public static int insert_from_import_file = 2132083401;
        public static int insert_from_import_picture = 2132083402;
        public static int insert_from_more_template = 2132083403;
        public static int insert_from_other_note = 2132083404;
        public static int insert_from_recent_template = 2132083405;
        public static int insert_from_take_picture = 2132083406;
        public static int insert_to_after = 2132083407;
        public static int insert_to_before = 2132083408;
        public static int insert_to_last = 2132083409;
        public static int login_not_install_wechat_app = 2132083490;
        public static int marker_pen_circle = 2132083536;
        public static int marker_pen_right_angle = 2132083537;
        public static int shape_tool_art_fountain_pen = 2132083944;
        public static int shape_tool_ballpoint_pen = 2132083945;
        public static int shape_tool_calligraphy_pen = 2132083946;
        public static int shape_tool_custom = 2132083947;
        public static int shape_tool_eraser = 2132083948;
        public static int shape_tool_excerpt = 2132083949;
        public static int shape_tool_fountain_pen = 2132083950;
        public static int shape_tool_graph = 2132083951;
        public static int shape_tool_image = 2132083952;
        public static int shape_tool_laser_pen = 2132083953;
        public static int shape_tool_lasso = 2132083954;
        public static int shape_tool_marker_pen = 2132083955;
        public static int shape_tool_pencil = 2132083956;
        public static int shape_tool_ruler = 2132083957;
        public static int shape_tool_stickers = 2132083958;
        public static int shape_tool_tag = 2132083959;
        public static int shape_tool_tape = 2132083960;
        public static int shape_tool_text = 2132083961;
        public static int shape_tool_write_pen = 2132083962;
    }
}
