package com.vallezo.android.sdk.rxgesture;

public final class R {
    public static final class id {
        public static int text = 2131428706;
        public static int touch_view = 2131428814;
    }

    public static final class layout {
        public static int activity_gesture = 2131623969;
    }
}
