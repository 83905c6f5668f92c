/*
 * Keeps one process-wide HoverBrushView that init creates and destroy releases and clears. The
 * other methods act on that view through the shared static field. Every method locks the
 * MiuiHoverPreview class object, so threads always see one instance and never create two. setBrush
 * and sizeBrush forward to the view, and only log an error when init has not run or destroy has
 * already cleared it.
 */
package com.miui.penengine.hover;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.miui.penengine.bridge.HoverBrushView;

public class MiuiHoverPreview {
    public static final String TAG;
    /**
     * Null until init runs and again after destroy. Being public, it can also be read directly,
     * bypassing the lock that getPreviewBrush takes.
     */
    public static HoverBrushView brushPreview;

    static {
        TAG = MiuiHoverPreview.class.getSimpleName();
    }

    /**
     * Releases the view before dropping the reference, so a second destroy only logs, and a later
     * init can build a fresh view.
     */
    public static synchronized void destroy() {
        if (brushPreview != null) {
            brushPreview.release();
            brushPreview = null;
            return;
        }
        Log.e(TAG, "Destroy failed, sBrushPreview is null!");
    }

    public static synchronized HoverBrushView getPreviewBrush() {
        HoverBrushView hoverBrushView;
        synchronized (MiuiHoverPreview.class) {
            hoverBrushView = brushPreview;
        }
        return hoverBrushView;
    }

    /**
     * Only the first call after startup or destroy creates a view; later calls keep the existing
     * one and ignore the new context and view.
     */
    public static synchronized void init(Context context, View view) {
        synchronized (MiuiHoverPreview.class) {
            if (brushPreview == null) {
                brushPreview = new HoverBrushView(context, view);
            } else {
                Log.e(TAG, "Repeated initialization");
            }
        }
    }

    public static synchronized void setBrush(Bitmap bitmap) {
        synchronized (MiuiHoverPreview.class) {
            if (brushPreview != null) {
                brushPreview.setHoverBrush(bitmap);
                return;
            }
            Log.e(TAG, "Set brush failed, sBrushPreview is null!");
        }
    }

    /**
     * The factor reaches setBrushCoefficient unchanged; nothing here checks its range.
     */
    public static synchronized void sizeBrush(float f) {
        synchronized (MiuiHoverPreview.class) {
            if (brushPreview != null) {
                brushPreview.setBrushCoefficient(f);
                return;
            }
            Log.e(TAG, "Size brush failed, sBrushPreview is null!");
        }
    }

}
