/*
 * Static front for BatikService. Each public method forwards to the service, which is resolved
 * lazily through ServiceUtils on first use and then cached.
 */
package com.drarorix.android.batik;

import android.graphics.Shader;
import android.text.Layout.Alignment;

import com.vallezo.common.util.JLog;
import com.drarorix.android.service.ServiceUtils;

import java.awt.Paint;
import java.text.AttributedCharacterIterator.Attribute;

public class BatikUtils {

    private static final String TAG = BatikUtils.class.getSimpleName();

    private static BatikService service;

    public static Alignment getAlignment(Attribute attribute, Object value) {
        return getService().getAlignment(attribute, value);
    }

    /**
     * When no service is registered, the empty implementation is cached and an error is logged
     * once. Later calls then answer false, null or ALIGN_NORMAL instead of failing.
     */
    private static BatikService getService() {
        if (service == null) {
            if ((service = ServiceUtils.getService(BatikService.class)) == null) {
                service = new EmptyBatikService();
                JLog.e(TAG, "Not found BatikService");
            }
        }

        return service;
    }

    public static Shader getShader(Paint paint) {
        return getService().getShader(paint);
    }

    public static boolean isBatikAlignmentAttribute(Attribute attribute) {
        return getService().isBatikAlignmentAttribute(attribute);
    }

    public static boolean isBatikPaint(Paint paint) {
        return getService().isBatikPaint(paint);
    }

    public static boolean isBatikAttribute(Attribute attribute) {
        return getService().isBatikAttribute(attribute);
    }
}
