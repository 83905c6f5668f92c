package com.vallezo.android.sdk.hwr;

public final class R {
  public static final class dimen {
    public static int arrow_fallback_minimum_length = 0x7f07005d;

    public static int arrow_minimum_distance_to_line = 0x7f07005e;

    public static int arrow_minimum_length = 0x7f07005f;

    public static int line_average_knee_point_spacing = 0x7f070692;

    public static int line_knee_points_spacing = 0x7f070693;

    public static int line_mistaken_threshold = 0x7f070696;

    public static int line_mistaken_threshold_for_arrow = 0x7f070697;

    public static int line_mistaken_threshold_for_wave_line = 0x7f070698;

    public static int polyline_point_spacing = 0x7f07094c;
  }

  public static final class fraction {
    public static int angle_fallback_side_ratio = 0x7f0a0002;

    public static int angle_line_straight_threshold_percent = 0x7f0a0003;

    public static int angle_side_differ_rate_max = 0x7f0a0005;

    public static int angle_turning_point_min_spacing_percent = 0x7f0a0007;

    public static int angle_turning_point_threshold_percent = 0x7f0a0008;

    public static int arrow_main_segment_min_length_percent = 0x7f0a0009;

    public static int arrow_max_length_percent = 0x7f0a000a;

    public static int arrow_turning_point_threshold_percent = 0x7f0a000b;

    public static int bracket_arrow_height_mistaken_percent = 0x7f0a000c;

    public static int bracket_min_ratio = 0x7f0a000d;

    public static int curve_clean_points_percent = 0x7f0a0010;

    public static int curve_knee_point_spacing_percent = 0x7f0a0011;

    public static int curve_straight_threshold_percent = 0x7f0a0012;

    public static int ellipse_turning_point_threshold_percent = 0x7f0a0013;

    public static int line_max_delta_degree = 0x7f0a0018;

    public static int line_mistaken_degree_for_ruler = 0x7f0a001a;

    public static int line_mistaken_threshold_percent = 0x7f0a001b;

    public static int square_side_differ_rate_max = 0x7f0a0025;

    public static int triangle_min_point_spacing_percent = 0x7f0a0026;

    public static int triangle_turning_point_threshold_percent = 0x7f0a0028;
  }

  public static final class string {
    public static int convert_fail = 0x7f150142;

    public static int data_error = 0x7f15015d;

    public static int delete = 0x7f150189;

    public static int disable_delete = 0x7f1501a9;

    public static int download = 0x7f1501b1;

    public static int lang_total = 0x7f1502f7;

    public static int open_wifi_recognize = 0x7f15040c;

    public static int pause = 0x7f150421;

    public static int recong_init_failed = 0x7f150482;

    public static int sure_delete = 0x7f15052c;

    public static int unknown_error = 0x7f1505f1;

    public static int unpacking = 0x7f1505f4;

    public static int using = 0x7f150691;
  }
}
