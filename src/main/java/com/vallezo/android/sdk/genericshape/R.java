package com.vallezo.android.sdk.genericshape;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_note_shape_right_triangle = 0x7f080263;

    private drawable() {}
  }

  public static final class raw {
    public static int angle_geojson = 0x7f140001;

    public static int bidirectional_curvy_arrow_geojson = 0x7f140003;

    public static int bidirectional_line_geojson = 0x7f140004;

    public static int bracket_geojson = 0x7f140005;

    public static int circle_geojson = 0x7f140008;

    public static int cone_geojson = 0x7f140009;

    public static int coordinate_axis_geojson = 0x7f14000a;

    public static int cube_geojson = 0x7f140091;

    public static int curve_geojson = 0x7f140092;

    public static int curvy_arrow_geojson = 0x7f140093;

    public static int cylinder_geojson = 0x7f140094;

    public static int dash_line_geojson = 0x7f140095;

    public static int direction_line_geojson = 0x7f140099;

    public static int hemispheroid_geojson = 0x7f1400a0;

    public static int hexagon_geojson = 0x7f1400a1;

    public static int irregular_trapezoid_geojson = 0x7f1400a3;

    public static int isosceles_trapezoid_geojson = 0x7f1400a4;

    public static int isosceles_triangle_geojson = 0x7f1400a5;

    public static int keep_geojson = 0x7f1400a7;

    public static int layout_dotted_fitted_geojson = 0x7f1400a9;

    public static int layout_dotted_geojson = 0x7f1400aa;

    public static int layout_geojson = 0x7f1400ab;

    public static int layout_grid_line_fitted_geojson = 0x7f1400ac;

    public static int layout_grid_line_geojson = 0x7f1400ad;

    public static int layout_horizontal_line_fitted_geojson = 0x7f1400ae;

    public static int layout_horizontal_line_geojson = 0x7f1400af;

    public static int layout_vertical_line_fitted_geojson = 0x7f1400b0;

    public static int layout_vertical_line_geojson = 0x7f1400b1;

    public static int line_geojson = 0x7f1400b2;

    public static int margin_cornell_left_dotted_geojson = 0x7f1400b3;

    public static int margin_cornell_left_empty_geojson = 0x7f1400b4;

    public static int margin_cornell_left_grid_geojson = 0x7f1400b5;

    public static int margin_cornell_left_horizontal_line_geojson = 0x7f1400b6;

    public static int margin_cornell_right_dotted_geojson = 0x7f1400b7;

    public static int margin_cornell_right_empty_geojson = 0x7f1400b8;

    public static int margin_cornell_right_grid_geojson = 0x7f1400b9;

    public static int margin_cornell_right_horizontal_line_geojson = 0x7f1400ba;

    public static int margin_empty_dotted_geojson = 0x7f1400bb;

    public static int margin_empty_geojson = 0x7f1400bc;

    public static int margin_empty_grid_geojson = 0x7f1400bd;

    public static int margin_empty_horizontal_line_geojson = 0x7f1400be;

    public static int margin_tokyo_university_left_dotted_geojson = 0x7f1400bf;

    public static int margin_tokyo_university_left_empty_geojson = 0x7f1400c0;

    public static int margin_tokyo_university_left_grid_geojson = 0x7f1400c1;

    public static int margin_tokyo_university_left_horizontal_line_geojson = 0x7f1400c2;

    public static int margin_tokyo_university_right_dotted_geojson = 0x7f1400c3;

    public static int margin_tokyo_university_right_empty_geojson = 0x7f1400c4;

    public static int margin_tokyo_university_right_grid_geojson = 0x7f1400c5;

    public static int margin_tokyo_university_right_horizontal_line_geojson = 0x7f1400c6;

    public static int octagon_geojson = 0x7f1400c8;

    public static int oval_geojson = 0x7f1400c9;

    public static int parallelogram_geojson = 0x7f1400ca;

    public static int pentagon_geojson = 0x7f1400cb;

    public static int polygon_geojson = 0x7f1400ce;

    public static int polyline_geojson = 0x7f1400cf;

    public static int preview_point_data = 0x7f1400d0;

    public static int preview_point_data_marker_pen = 0x7f1400d1;

    public static int rectangle_geojson = 0x7f1400d2;

    public static int regular_sphere_geojson = 0x7f1400d4;

    public static int regular_triangle_geojson = 0x7f1400d5;

    public static int rhombus_geojson = 0x7f1400d6;

    public static int right_trapezoid_geojson = 0x7f1400d8;

    public static int right_triangle_geojson = 0x7f1400d9;

    public static int sphere_geojson = 0x7f1400da;

    public static int square_geojson = 0x7f1400db;

    public static int square_pyramid_geojson = 0x7f1400dc;

    public static int star_geojson = 0x7f1400dd;

    public static int three_dimensional_coordinate_geojson = 0x7f140167;

    public static int trapezoid_geojson = 0x7f140168;

    public static int triangle_geojson = 0x7f140169;

    public static int triangular_prism_geojson = 0x7f14016a;

    public static int triangular_pyramid_geojson = 0x7f14016b;

    public static int wave_line_geojson = 0x7f14016c;

    private raw() {}
  }
}
