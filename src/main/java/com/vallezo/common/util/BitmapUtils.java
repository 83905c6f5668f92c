/*
 * Bitmap helpers for writing a bitmap to a file, measuring its memory, and checking or recycling
 * it. recycle relies on isValid, so null, recycled or zero-sized bitmaps are skipped.
 */
package com.vallezo.common.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Defaults to lossless PNG at quality 100.
     */
    public static boolean compress(Bitmap bmp, String filePath) {
        return compress(bmp, filePath, Bitmap.CompressFormat.PNG, 100);
    }

    public static boolean compress(Bitmap bmp, String filePath, Bitmap.CompressFormat format, int quality) {
        // Try-with-resources closes the file whether compress succeeds or not. A failure to open
        // or write the file returns false.
        try(FileOutputStream fos = new FileOutputStream(filePath)) {
            return bmp.compress(format, quality, fos);
        } catch (IOException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @SuppressLint("NewApi")
    public static int getSizeInBytes(Bitmap bmp) {
        if (bmp == null) {
            return 0;
        }

        // Prefers the allocation size, which can exceed the pixel byte count for a reused buffer.
        // It falls back to getByteCount only if that call throws NullPointerException.
        try {
            return bmp.getAllocationByteCount();
        } catch (NullPointerException e) {
            return bmp.getByteCount();
        }
    }

    public static boolean isValid(Bitmap bmp) {
        return bmp != null && !bmp.isRecycled() && bmp.getWidth() > 0 && bmp.getHeight() > 0;
    }

    public static void recycle(Bitmap bmp) {
        if (isValid(bmp)) {
            bmp.recycle();
        }
    }

}
