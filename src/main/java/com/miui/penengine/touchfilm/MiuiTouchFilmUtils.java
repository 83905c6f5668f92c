/*
 * Connects the touch-film stylus key handler to an app. init calls connectService with the value
 * 4, attaches the caller's TouchFilmListener and enables touch film. onDispatchKeyEvent routes key
 * events to the handler. onDestroy releases the handler, disables touch film and clears the same
 * value 4. All three entry points hold the class lock, so attach, key handling and release never
 * overlap.
 */
package com.miui.penengine.touchfilm;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import com.miui.penengine.config.PencilManager2;
import com.miui.penengine.bridge.StylusKeyHandler;

public class MiuiTouchFilmUtils {

    public static final int SHOW_BRUSH_SETTINGS = 4;
    public static final int SHOW_COLOR_WHEEL = 3;
    public static final int STYLUS_SLIDE_DOWN = 6;
    public static final int STYLUS_SLIDE_UP = 5;
    public static final int SWITCH_BETWEEN_BRUSH_AND_ERASER = 1;
    public static final int SWITCH_TO_PREVIOUS_BRUSH = 2;
    public static final String TAG;
    public static final int UNKNOWN_SETTINGS_FUNCTION = 0;


    static {
        TAG = MiuiTouchFilmUtils.class.getSimpleName();
    }

    public static synchronized boolean init(Context context, TouchFilmListener listener) {
        synchronized (MiuiTouchFilmUtils.class) {
            PencilManager2 pencilManager2 = PencilManager2.getInstance();
            // The connection is attempted before the handler lookup, so it runs even when no
            // handler exists. Both must succeed for init to attach the listener and return true.
            boolean connectService = pencilManager2.connectService(context, 4);
            StylusKeyHandler stylusKeyHandler = PencilManager2.getTouchFilmEngine();
            if (stylusKeyHandler != null && connectService) {
                stylusKeyHandler.attach(context, listener);
                pencilManager2.setTouchFilmEnabled(true);
                return true;
            }
            // Logged both when the connection failed and when the handler is missing.
            Log.e(TAG, "Init error, sFacade is null!");
            return false;
        }
    }

    public static synchronized void onDestroy() {
        synchronized (MiuiTouchFilmUtils.class) {
            PencilManager2 pencilManager2 = PencilManager2.getInstance();
            StylusKeyHandler stylusKeyHandler = PencilManager2.getTouchFilmEngine();
            if (stylusKeyHandler != null) {
                stylusKeyHandler.release();
                pencilManager2.setTouchFilmEnabled(false);
            } else {
                Log.e(TAG, "Destroy error, sFacade is null!");
            }
            // Runs even when no handler exists, so the value passed to connectService in init is
            // cleared on every onDestroy.
            pencilManager2.clearFlags(4);
        }
    }

    public static synchronized boolean onDispatchKeyEvent(KeyEvent keyEvent) {
        synchronized (MiuiTouchFilmUtils.class) {
            StylusKeyHandler stylusKeyHandler = PencilManager2.getTouchFilmEngine();
            if (stylusKeyHandler != null) {
                // Returns the handler's result as is; false also covers the case of no handler.
                return stylusKeyHandler.onKeyEvent(keyEvent);
            }
            Log.e(TAG, "Handle key event error, sFacade is null!");
            return false;
        }
    }

    public interface TouchFilmListener {
        void onBrushPreviewChanged(boolean visible);

        void onTouchFilmTriggered(int function);
    }
}
