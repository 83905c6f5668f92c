/*
 * Decodes TIFF images into Android bitmaps with TiffBitmapFactory, optionally downsampled for a
 * target rectangle. Stream input is first copied to a temporary file because decoding works on
 * files, and decode errors are logged and yield null.
 */
package com.vallezo.poi.util;

import android.graphics.Bitmap;

import com.vallezo.common.util.CloseUtils;
import com.vallezo.common.util.FileUtils;
import com.vallezo.common.util.JLog;
import com.drarorix.android.AndroidImage;
import com.drarorix.android.util.ImageUtils;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.InputStream;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;

public class TiffUtils {
    public static final String tag = TiffUtils.class.getSimpleName();

    public static Bitmap read(File file) {
        return read(file, null);
    }

    public static Bitmap read(String file) {
        return read(file, null);
    }

    public static Bitmap read(String file, Rectangle2D targetRect) {
        return read(new File(file), targetRect);
    }

    public static AndroidImage read(InputStream is) {
        return read(is, null);
    }

    /**
     * Always closes the stream; a failed copy or any exception returns null.
     */
    public static AndroidImage read(InputStream is, Rectangle2D targetRect) {
        try {
            File tempFile = FileUtils.createTempFile("tif", null);
            if (!FileUtils.saveToFile(is, tempFile)) {
                FileUtils.deleteFile(tempFile);
                return null;
            }
            Bitmap bitmap = read(tempFile, targetRect);
            FileUtils.deleteFile(tempFile);
            return bitmap != null ? new AndroidImage(bitmap) : null;
        } catch (Exception e) {
            JLog.e(tag, e);
            return null;
        } finally {
            CloseUtils.close(is);
        }
    }

    public static Bitmap read(File file, Rectangle2D targetRect) {
        try {
            TiffBitmapFactory.Options options = new TiffBitmapFactory.Options();
            options.inSampleSize = 1;
            // Without a non-empty target the image decodes at full size; otherwise a bounds-only
            // pass reads its dimensions to choose the sample size before the real decode.
            if (targetRect != null && !targetRect.isEmpty()) {
                options.inJustDecodeBounds = true;
                TiffBitmapFactory.decodeFile(file, options);
                options.inSampleSize = ImageUtils.calculateInSampleSizeForRender(options.outWidth, options.outHeight, (int)targetRect.getWidth(), (int)(targetRect.getHeight()));
                options.inJustDecodeBounds = false;
            }
            return TiffBitmapFactory.decodeFile(file, options);
        } catch (Exception e) {
            JLog.e(tag, e);
            return null;
        }
    }


    /**
     * Doubles the factor while both half sides divided by it exceed the request, so both decoded
     * sides stay at least the requested size. For 4000x3000 and 500x400, the halves 2000x1500 pass
     * at 1 and 2 but not at 4, because 500 is not above 500. That gives 4 and a 1000x750 image. An
     * image no larger than the request keeps 1.
     */
    public static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            final int halfHeight = outHeight / 2;
            final int halfWidth = outWidth / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Expects only the extension with its dot, ignoring case; a full name such as scan.tif returns
     * false.
     */
    public static boolean isTiff(String file) {
        return file.equalsIgnoreCase(".tiff") || file.equalsIgnoreCase(".tif");
    }
}
