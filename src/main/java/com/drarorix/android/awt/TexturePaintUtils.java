/*
 * Builds Android shaders from a TexturePaint and locates the TexturePaintConvert service.
 * getShader wraps the paint's Android bitmap in a BitmapShader and optionally applies a matrix
 * computed from that bitmap. getConvert looks the service up once and falls back to the empty
 * converter.
 */
package com.drarorix.android.awt;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;

import com.vallezo.common.util.JLog;
import com.drarorix.android.batik.BatikUtils;
import com.drarorix.android.service.ServiceUtils;

import java.awt.TexturePaint;
import java.backport.function.Function;

public class TexturePaintUtils {

    /**
     * Cached after the first getConvert call, including the fallback, so a failed lookup is logged
     * only once.
     */
    private static TexturePaintConvert convert;

    private static final String        TAG = BatikUtils.class.getSimpleName();

    public static Shader getShader(TexturePaint texturePaint) {
        return getShader(texturePaint, null);
    }

    public static Shader getShader(TexturePaint texturePaint, Function<Bitmap, Matrix> setLocalMatrixFun) {
        Bitmap bitmap = texturePaint.getAndroidImage().getAndroidBitmap();
        // CLAMP on both axes repeats the edge pixels beyond the bitmap instead of tiling it.
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (setLocalMatrixFun != null) {
            shader.setLocalMatrix(setLocalMatrixFun.apply(bitmap));
        }

        return shader;
    }

    public static TexturePaintConvert getConvert() {
        if (convert == null) {
            if ((convert = ServiceUtils.getService(TexturePaintConvert.class)) == null) {
                convert = new EmptyTexturePaintConvert();
                JLog.e(TAG, "Not found TexturePaintConvert");
            }
        }

        return convert;
    }
}
