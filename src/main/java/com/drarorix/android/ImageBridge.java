/*
 * Lets an implementing object take its pixel data from an Android Bitmap.
 */
package com.drarorix.android;

import android.graphics.Bitmap;

public interface ImageBridge {
    void setData(Bitmap bitmap);
}
