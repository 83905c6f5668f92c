// Stand-in for 1gravity ColorPicker (com.onegravity.colorpicker, not served): the helpers the app's
// AlphaPatternDrawable uses.
package com.onegravity.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;

public class Util {

    public static float getDisplayDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** An ARGB bitmap of the given size (at least 1 x 1). */
    public static Bitmap allocateBitmap(int width, int height) {
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }
}
