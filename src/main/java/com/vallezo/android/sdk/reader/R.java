package com.vallezo.android.sdk.reader;

public final class R {
  public static final class dimen {
    public static int thumbnail_large_size=0x7f0709cd;
    public static int thumbnail_middle_size=0x7f0709ce;
    public static int thumbnail_small_size=0x7f0709cf;
  }
  public static final class fraction {
    public static int pdf_margin_bottom=0x7f0a0020;
    public static int pdf_margin_left=0x7f0a0021;
    public static int pdf_margin_right=0x7f0a0022;
    public static int pdf_margin_top=0x7f0a0023;
  }
  public static final class integer {
    public static int default_font_size=0x7f0c0018;
    public static int max_file_name_length=0x7f0c0071;
    public static int max_library_name_length=0x7f0c0077;
    public static int pdf_display_height=0x7f0c0095;
    public static int pdf_display_width=0x7f0c0096;
    public static int pdf_font_size=0x7f0c0097;
    public static int pdf_line_height=0x7f0c0098;
    public static int pdf_paragraph_height=0x7f0c0099;
  }
}
