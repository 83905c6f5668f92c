/*
 * Static front end to the one-stroke shape recognizer held by PencilManager2. isFeatureEnable
 * checks readiness and initializes the engine, processTouchEvent feeds it pen events, and
 * setStopTime passes a time value to it. getPath reads the recognized shape, and
 * destroyShapeRecognize releases the engine. Every method takes the MiuiOneStroke class lock and
 * looks the engine up again each time. Without an engine, touch events and stop times are dropped
 * silently, getPath gives null and destroy gives -1.
 */
package com.miui.penengine.onestroke;

import android.content.Context;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;

import com.miui.penengine.config.PencilManager2;
import com.miui.penengine.bridge.ShapeRecognizer;

public class MiuiOneStroke {
    public static final String TAG = MiuiOneStroke.class.getSimpleName();

    /**
     * Passes on the engine's own destroy code; -1 is used only when no engine was found.
     */
    public static int destroyShapeRecognize() {
        int destroy;
        synchronized (MiuiOneStroke.class) {
            ShapeRecognizer shapeRecognizer = PencilManager2.getOneStrokeEngine();
            if (shapeRecognizer != null) {
                destroy = shapeRecognizer.destroy();
            } else {
                Log.e(TAG, "MiuiOneStroke, destroyShapeRecognize error, sFacade is null!");
                destroy = -1;
            }
        }
        return destroy;
    }

    /**
     * Unlike the other methods this does not log, so null can mean either that no engine exists or
     * that the engine itself returned null.
     */
    public static Path getPath() {
        Path shapePath;
        synchronized (MiuiOneStroke.class) {
            ShapeRecognizer shapeRecognizer = PencilManager2.getOneStrokeEngine();
            if (shapeRecognizer != null) {
                shapePath = shapeRecognizer.getShapePath();
            } else {
                shapePath = null;
            }
        }
        return shapePath;
    }

    public static synchronized boolean isFeatureEnable(Context context) {
        synchronized (MiuiOneStroke.class) {
            if (!PencilManager2.isSystemReady()) {
                Log.e(TAG, "System environment init error");
                return false;
            }
            // Reads the static field directly, where the other methods go through
            // getOneStrokeEngine.
            ShapeRecognizer shapeRecognizer = PencilManager2.oneStrokeEngine;
            if (shapeRecognizer != null) {
                boolean isFeatureEnable = shapeRecognizer.isFeatureEnable();
                // init runs only when the engine reports the feature enabled. Enabled with a
                // failed init gives false; enabled with a successful init gives true. Disabled
                // gives false without calling init.
                if (isFeatureEnable && !shapeRecognizer.init(context)) {
                    return false;
                }
                return isFeatureEnable;
            } else {
                Log.e(TAG, "MiuiOneStroke, isFeatureEnable error, sFacade is null!");
                return false;
            }
        }
    }

    public static synchronized void processTouchEvent(MotionEvent motionEvent) {
        synchronized (MiuiOneStroke.class) {
            ShapeRecognizer shapeRecognizer = PencilManager2.getOneStrokeEngine();
            if (shapeRecognizer != null) {
                shapeRecognizer.processTouchEvent(motionEvent);
            }
        }
    }

    /**
     * The millisecond value goes straight to the engine; nothing here checks its range.
     */
    public static synchronized void setStopTime(int millis) {
        synchronized (MiuiOneStroke.class) {
            ShapeRecognizer shapeRecognizer = PencilManager2.getOneStrokeEngine();
            if (shapeRecognizer != null) {
                shapeRecognizer.setStopTime(millis);
            }
        }
    }
}
