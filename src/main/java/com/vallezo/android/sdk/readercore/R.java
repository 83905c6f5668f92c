package com.vallezo.android.sdk.readercore;

public final class R {

    public static final class dimen {
        public static int extend_selection_to_last_text_threshold = 2131166795;
        public static int select_text_hit_test_padding = 2131167588;
        public static int select_text_selecting_hit_test_horizontal_padding = 2131167589;
        public static int select_text_selecting_hit_test_vertical_padding = 2131167590;
    }
}
