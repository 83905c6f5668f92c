// Stand-in for the native methods of com.vallezo.android.sdk.neopdf.NeoPdfNative (native library
// engine_sdk, which no registry serves and a JVM cannot load): opening a PDF, its page count and page
// sizes and a plain page are answered by StandInPdf; the other native methods keep Robolectric's
// default answers (no text, no annotations, nothing written).
package com.vallezo.standin.engine;

import android.graphics.Bitmap;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

@Implements(className = "com.vallezo.android.sdk.neopdf.NeoPdfNative", isInAndroidSdk = false)
public class ShadowNeoPdfNative {

    @Implementation
    protected static long nativeOpenDocument(String path,
                                             @ClassName("com.vallezo.android.sdk.neopdf.PdfOpenOptions") Object options,
                                             @ClassName("com.vallezo.android.sdk.neopdf.PdfOpenResult") Object result) {
        int[] code = new int[1];
        long handle = StandInPdf.open(path, code);
        if (result != null) {
            try {
                Field openCode = result.getClass().getField("openCode");
                openCode.setInt(result, code[0]);
            } catch (ReflectiveOperationException ignored) {
                // a result without the field keeps its value
            }
        }
        return handle;
    }

    @Implementation
    protected static boolean nativeCloseDocument(long doc) {
        return StandInPdf.close(doc);
    }

    @Implementation
    protected static int nativePageCount(long doc) {
        return StandInPdf.pageCount(doc);
    }

    @Implementation
    protected static boolean nativePageSize(long doc, int pageIndex, float[] size) {
        return StandInPdf.pageSize(doc, pageIndex, size);
    }

    @Implementation
    protected static boolean nativeRenderPage(long doc, int pageIndex, int x, int y, int width, int height, int rotation,
                                              int flags, Bitmap bitmap) {
        return StandInPdf.renderPage(doc, pageIndex, x, y, width, height, bitmap);
    }

    @Implementation
    protected static String nativeGetPageText(long doc, int pageIndex, boolean useUnicodeMapping) {
        return "";
    }

    @Implementation
    protected static String nativeMetadata(long doc, String metadata) {
        return "";
    }
}
