package com.vallezo.android.sdk.uicommon;

public final class R {

  public static final class anim {

    public static int slide_in_left_short = 2130772033;

    public static int slide_in_right_short = 2130772035;

    public static int slide_out_left_short = 2130772039;

    public static int slide_out_right_short = 2130772041;
  }

  public static final class attr {

    public static int borderColor = 2130968732;

    public static int borderWidth = 2130968736;

    public static int cornerRadius = 2130968988;

    public static int showAlphaBg = 2130969878;

    public static int wheelview_dividerColor = 2130970285;

    public static int wheelview_dividerWidth = 2130970286;

    public static int wheelview_fontWeight = 2130970287;

    public static int wheelview_fontWeightOut = 2130970288;

    public static int wheelview_gravity = 2130970289;

    public static int wheelview_lineSpacingMultiplier = 2130970290;

    public static int wheelview_textColorCenter = 2130970291;

    public static int wheelview_textColorOut = 2130970292;

    public static int wheelview_textScaleContentFactor = 2130970293;

    public static int wheelview_textSize = 2130970294;

    public static int wheelview_textSizeOut = 2130970295;

    public static int wheelview_textSkewX = 2130970296;
  }

  public static final class color {

    public static int divider_line = 2131099808;

    public static int transparent = 2131100937;
  }

  public static final class dimen {

    public static int custom_length_ratio = 2131165333;

    public static int wheel_view_text_size = 2131167735;
  }

  public static final class id {

    public static int center = 2131427566;

    public static int left = 2131428216;

    public static int node_header = 2131428374;

    public static int node_items = 2131428375;

    public static int right = 2131428516;

    public static int tree_items = 2131428825;
  }

  public static final class string {

    public static int permission_deny_and_guide_desc = 2132083753;

    public static int permission_deny_title = 2132083754;
  }

  public static final class style {

    public static int TreeNodeStyle = 2132149112;

    public static int commonDialog = 2132149506;
  }

  public static final class styleable {

    public static int RoundImageView_android_bottomLeftRadius = 2;

    public static int RoundImageView_android_bottomRightRadius = 3;

    public static int RoundImageView_android_topLeftRadius = 0;

    public static int RoundImageView_android_topRightRadius = 1;

    public static int RoundImageView_borderColor = 4;

    public static int RoundImageView_borderWidth = 5;

    public static int RoundImageView_cornerRadius = 6;

    public static int RoundImageView_showAlphaBg = 7;

    public static int WheelView_wheelview_dividerColor = 0;

    public static int WheelView_wheelview_dividerWidth = 1;

    public static int WheelView_wheelview_fontWeight = 2;

    public static int WheelView_wheelview_fontWeightOut = 3;

    public static int WheelView_wheelview_gravity = 4;

    public static int WheelView_wheelview_lineSpacingMultiplier = 5;

    public static int WheelView_wheelview_textColorCenter = 6;

    public static int WheelView_wheelview_textColorOut = 7;

    public static int WheelView_wheelview_textScaleContentFactor = 8;

    public static int WheelView_wheelview_textSize = 9;

    public static int WheelView_wheelview_textSizeOut = 10;

    public static int WheelView_wheelview_textSkewX = 11;

    public static int[] RoundImageView = new int[]{
      16843177, 16843178, 16843179, 16843180, 2130968732, 2130968736, 2130968988, 2130969878
    };

    public static int[] WheelView = new int[]{
      2130970285, 2130970286, 2130970287, 2130970288, 2130970289, 2130970290, 2130970291, 2130970292,
      2130970293, 2130970294, 2130970295, 2130970296
    };
  }
}
