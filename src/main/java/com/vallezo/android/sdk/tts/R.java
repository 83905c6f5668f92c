package com.vallezo.android.sdk.tts;

public final class R {
  public static final class array {
    public static int tts_need_net_work_pkg = 2130903178;
  }

  public static final class color {
    public static int black = 2131099693;

    public static int purple_200 = 2131100564;

    public static int purple_500 = 2131100565;

    public static int purple_700 = 2131100566;

    public static int teal_200 = 2131100696;

    public static int teal_700 = 2131100697;

    public static int tts_title_chapter_color = 2131100943;

    public static int white = 2131100947;
  }

  public static final class dimen {
    public static int ic_tts_notification_close_size = 2131166839;

    public static int notification_tts_big_height = 2131167545;

    public static int notification_tts_book_big_cover_height = 2131167546;

    public static int notification_tts_book_big_cover_width = 2131167547;

    public static int notification_tts_book_cover_height = 2131167548;

    public static int notification_tts_book_cover_width = 2131167549;

    public static int notification_tts_height = 2131167550;

    public static int notification_tts_layout_padding = 2131167551;

    public static int notification_tts_margin = 2131167552;

    public static int notification_tts_padding = 2131167553;

    public static int tts_notification_btn_icon_width = 2131167714;

    public static int tts_notification_icon_padding = 2131167715;

    public static int tts_notification_icon_padding_2 = 2131167716;

    public static int tts_notification_icon_padding_3 = 2131167717;

    public static int tts_notification_icon_padding_4 = 2131167718;

    public static int tts_notification_play_icon_size = 2131167719;

    public static int tts_notify_sub_text_size = 2131167720;

    public static int tts_notify_title_text_size = 2131167721;
  }

  public static final class drawable {
    public static int dialog_tts_notification_play = 2131231009;

    public static int dialog_tts_notification_suspend = 2131231010;

    public static int ic_launcher_background = 2131231273;

    public static int ic_launcher_foreground = 2131231274;

    public static int ic_next = 2131231312;

    public static int ic_next_gray = 2131231313;

    public static int ic_previous = 2131231342;

    public static int ic_previous_gray = 2131231343;

    public static int ic_rotate_left_15 = 2131231409;

    public static int ic_rotate_right_15 = 2131231411;

    public static int ic_tts_notification_close = 2131231618;

    public static int icon = 2131231630;

    public static int selector_next = 2131231936;

    public static int selector_previous = 2131231939;

    public static int tts_notification_icon = 2131232078;
  }

  public static final class id {
    public static int fl_container = 2131427792;

    public static int iv_backward_seconds = 2131428028;

    public static int iv_book_cover = 2131428031;

    public static int iv_close = 2131428036;

    public static int iv_forward_seconds = 2131428043;

    public static int iv_play = 2131428055;

    public static int iv_seek_to_next = 2131428062;

    public static int iv_seek_to_prev = 2131428063;

    public static int ly_control_layout = 2131428271;

    public static int rv_notification_content = 2131428550;

    public static int tv_book_chapter_title = 2131428972;

    public static int tv_book_name = 2131428974;
  }

  public static final class layout {
    public static int reader_tts_notification_big_layout = 2131624353;

    public static int reader_tts_notification_layout = 2131624354;
  }

  public static final class mipmap {
    public static int ic_launcher = 2131820564;

    public static int ic_launcher_round = 2131820565;
  }

  public static final class string {
    public static int app_name = 2132082827;

    public static int tts_exit = 2132084171;

    public static int tts_initialize_failed = 2132084173;

    public static int tts_locate = 2132084175;

    public static int tts_set_pitch_failed = 2132084177;

    public static int tts_set_speed_failed = 2132084178;

    public static int tts_set_voice_failed = 2132084179;

    public static int tts_speed = 2132084180;

    public static int tts_timer = 2132084181;

    public static int tts_timer_current_chapter = 2132084182;

    public static int tts_timer_custom = 2132084183;

    public static int tts_timer_none = 2132084184;

    public static int tts_voice = 2132084185;
  }

  public static final class style {
    public static int Theme_Galaxy = 2132148911;

    public static int notification_icon_2_style = 2132149536;

    public static int notification_icon_3_style = 2132149537;

    public static int notification_icon_style = 2132149538;

    public static int style_tts_setting_text = 2132149570;

    public static int style_tts_text = 2132149571;
  }
}
