package com.vallezo.android.sdk.geometry;

public final class R {
  public static final class dimen {
    public static int angle_default_radius = 0x7f070056;

    public static int circle_oval_diff_threshold = 0x7f07007f;

    public static int guideline_align_threshold = 0x7f070661;

    public static int guideline_extend_length_for_align = 0x7f070662;

    public static int guideline_extend_length_for_parallel = 0x7f070663;

    public static int guideline_near_threshold = 0x7f070665;

    public static int guideline_sticky_distance = 0x7f070666;

    public static int guideline_sticky_distance_for_standards = 0x7f070667;

    public static int guideline_velocity_trigger_threshold = 0x7f070668;

    public static int line_max_mistaken_distance = 0x7f070694;

    public static int line_min_mistaken_distance = 0x7f070695;

    public static int line_point_resample_spacing = 0x7f070699;

    public static int path_resample_min_spacing = 0x7f070949;

    public static int path_resample_spacing = 0x7f07094a;

    public static int polygon_knee_point_min_spacing = 0x7f07094b;

    public static int triangle_straight_min_threshold = 0x7f0709e1;

    public static int wave_line_sample_point_mistaken = 0x7f0709f0;
  }

  public static final class fraction {
    public static int angle_default_stroke_width = 0x7f0a0000;

    public static int angle_default_text_size = 0x7f0a0001;

    public static int angle_radius_max_percent = 0x7f0a0004;

    public static int angle_single_radius_max_percent = 0x7f0a0006;

    public static int circle_oval_diff_threshold_percent = 0x7f0a000e;

    public static int curly_bracket_max_height_percent = 0x7f0a000f;

    public static int guideline_parallel_deg_threshold = 0x7f0a0016;

    public static int guideline_parallel_distance_threshold = 0x7f0a0017;

    public static int line_mistake_degree = 0x7f0a0019;

    public static int min_arrow_width_percent = 0x7f0a001c;

    public static int min_distance_percent_for_center_point = 0x7f0a001d;

    public static int path_resample_max_spacing_percent = 0x7f0a001e;

    public static int path_resample_spacing_percent = 0x7f0a001f;

    public static int pentagram_inner_point_distance_percent = 0x7f0a0024;

    public static int triangle_straight_threshold_percent = 0x7f0a0027;

    public static int turning_point_threshold_percent = 0x7f0a0029;

    public static int wave_line_min_height_percent = 0x7f0a002a;

    public static int wave_line_segment_match_rate = 0x7f0a002b;
  }
}
