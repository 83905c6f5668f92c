/*
 * Switches stylus posture tracking on and off through the shared PencilManager2 instance. init
 * calls connectService with the value 1 and enables posture only if the connection succeeds.
 * destroy disables posture and clears the same value. In between, genericMotionEvent, getDegree
 * and setPreviewBrush act on the handler from getTouchFilmProcessor. Each of them logs and falls
 * back to false, 0 or a no-op when that handler is absent.
 */
package com.miui.penengine.posture;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import com.miui.penengine.config.PencilManager2;
import com.miui.penengine.bridge.HoverBrushView;
import com.miui.penengine.bridge.StylusRotationHandler;

public class MiuiStylusPosture {
    public static final String TAG;

    static {
        TAG = MiuiStylusPosture.class.getSimpleName();
    }

    /**
     * Runs unconditionally, even if init never succeeded. It disables posture before clearing the
     * value that init connected with.
     */
    public static synchronized void destroy() {
        PencilManager2 facade = PencilManager2.getInstance();
        facade.setStylusPostureEnabled(false);
        facade.clearFlags(1);
    }

    /**
     * Returns the handler's result unchanged, or false when no handler exists, so false alone does
     * not tell the two cases apart.
     */
    public static synchronized boolean genericMotionEvent(MotionEvent motionEvent) {
        synchronized (MiuiStylusPosture.class) {
            StylusRotationHandler handler = PencilManager2.getInstance().getTouchFilmProcessor();
            if (handler != null) {
                return handler.handleMotionEvent(motionEvent);
            }
            Log.e(TAG, "Generic motion event failed, sFacade is null!");
            return false;
        }
    }

    /**
     * A returned 0 may be a real reading from the handler or the fallback used when no handler
     * exists.
     */
    public static int getDegree() {
        int rotation;
        synchronized (MiuiStylusPosture.class) {
            StylusRotationHandler handler = PencilManager2.getInstance().getTouchFilmProcessor();
            if (handler != null) {
                rotation = handler.getRotation();
            } else {
                Log.e(TAG, "Get degree failed, sFacade is null!");
                rotation = 0;
            }
        }
        return rotation;
    }

    public static synchronized boolean init(Context context) {
        synchronized (MiuiStylusPosture.class) {
            PencilManager2 facade = PencilManager2.getInstance();
            // Posture is enabled only when this connection succeeds; on failure the result is
            // false and nothing else changes.
            boolean connectService = facade.connectService(context, 1);
            if (connectService) {
                facade.setStylusPostureEnabled(true);
            } else {
                Log.e(TAG, "Init stylus posture failed");
            }
            return connectService;
        }
    }

    /**
     * Registers the given view, for example the one MiuiHoverPreview.getPreviewBrush returns, as
     * the handler's listener. With no handler it is dropped after logging.
     */
    public static synchronized void setPreviewBrush(HoverBrushView hoverBrushView) {
        synchronized (MiuiStylusPosture.class) {
            StylusRotationHandler handler = PencilManager2.getInstance().getTouchFilmProcessor();
            if (handler != null) {
                handler.setListener(hoverBrushView);
            } else {
                Log.e(TAG, "Set preview brush failed, sFacade is null!");
            }
        }
    }
}
