/*
 * Wraps a shape-recognition facade loaded through a PathClassLoader and calls it entirely by
 * reflection. loadFacade must succeed before construction, because the constructor gets the facade
 * object from the static getInstance handle. A ShapeRecognizer built earlier keeps a null
 * facadeInstance, and each later call only logs. Once built, init passes a Context,
 * processTouchEvent forwards each MotionEvent, getShapePath returns the recognised Path,
 * setStopTime passes milliseconds and destroy ends use. Failures are logged and become defaults
 * (false, null, -1 or -10) rather than exceptions.
 */
package com.miui.penengine.bridge;

import android.content.Context;
import android.graphics.Path;
import android.view.MotionEvent;

import com.miui.penengine.event.ErrorLogger;
import com.miui.penengine.geometry.PenLog;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Method;

/**
 * <p>Description  : 形状识别.</p>
 */
public class ShapeRecognizer {

    public static final String TAG = "e";
    public static final String FACADE_CLASS_NAME = "com.miui.penengine.impl.algorithm.shape.ShapeRecognizeFacade";
    /**
     * Class and method handles are static and set by loadFacade, so all instances share them;
     * facadeInstance is per instance.
     */
    public static Class<?> facadeClass;
    public static Method getInstanceMethod;
    public static Method initMethod;
    public static Method setStopTimeMethod;
    public static Method processTouchEventMethod;
    public static Method getShapePathMethod;
    public static Method destroyMethod;
    public static Method isFeatureEnableMethod;
    public Object facadeInstance;

    /**
     * Looks up the class and seven methods in a fixed order and returns 0 only if all resolve; the
     * first missing method returns -1 and leaves later handles unset, and a class that cannot be
     * loaded is logged through ErrorLogger.
     */
    public static int loadFacade(final PathClassLoader pathClassLoader) {
        try {
            facadeClass = pathClassLoader.loadClass(FACADE_CLASS_NAME);
            // init is matched by its single Context parameter; processTouchEvent and setStopTime
            // are matched below by MotionEvent and primitive int.
            final Class[] parameterTypes = {Context.class};
            try {
                getInstanceMethod = facadeClass.getDeclaredMethod("getInstance");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method getInstance does not exist, " + e.getMessage());
                return -1;
            }
            try {
                initMethod = facadeClass.getDeclaredMethod("init", parameterTypes);
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method init does not exist, " + e.getMessage());
                return -1;
            }
            try {
                destroyMethod = facadeClass.getDeclaredMethod("destroy");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method destroy does not exist, " + e.getMessage());
                return -1;
            }
            try {
                isFeatureEnableMethod = facadeClass.getDeclaredMethod("isFeatureEnable");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method isFeatureEnable does not exist, " + e.getMessage());
                return -1;
            }
            try {
                Class[] pTypes = new Class[]{MotionEvent.class};
                processTouchEventMethod = facadeClass.getDeclaredMethod("processTouchEvent", pTypes);
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method processTouchEvent does not exist, " + e.getMessage());
                return -1;
            }
            try {
                getShapePathMethod = facadeClass.getDeclaredMethod("getShapePath");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method getShapePath does not exist, " + e.getMessage());
                return -1;
            }
            try {
                Class[] pTypes = new Class[]{int.class};
                setStopTimeMethod = facadeClass.getDeclaredMethod("setStopTime", pTypes);
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method setStopTime does not exist, " + e.getMessage());
                return -1;
            }
            return 0;
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("One stroke class or constructor is unavailable, "), TAG);
        }
        return -1;
    }

    public ShapeRecognizer() {
        if (getInstanceMethod == null || facadeClass == null) {
            PenLog.error(TAG, "Method getInstance error, mOneStrokeGetInstance is null!");
            return;
        }
        try {
            // A null receiver is accepted by reflection only for a static method; any failure
            // leaves facadeInstance null, disabling every other call.
            facadeInstance = getInstanceMethod.invoke(null);
        } catch (Exception e) {
            facadeInstance = null;
            ErrorLogger.logException(e, new StringBuilder("One stroke object is unavailable, "), TAG);
        }
    }

    public int destroy() {
        if (destroyMethod == null || facadeInstance == null) {
            PenLog.error(TAG, "Method destroy error, mOneStrokeDestroy is null!");
            return -1;
        }
        // -1 means the handle or object is missing, -10 means the call threw or returned null, and
        // any other value is the facade's own int.
        int result = -10;
        try {
            final Object ret = destroyMethod.invoke(facadeInstance);
            if (ret != null) {
                result = (int) ret;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("One stroke destroy fail, "), TAG);
        }
        return result;
    }

    public boolean init(final Context context) {
        if (initMethod == null || facadeInstance == null) {
            PenLog.error(TAG, "Method init error, mOneStrokeInit is null!");
            return false;
        }
        // false covers a missing handle, a thrown call and a null return alike, so callers cannot
        // tell them apart.
        boolean result = false;
        try {
            final Object ret = initMethod.invoke(facadeInstance, context);
            if (ret != null) {
                result = (boolean) ret;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("One stroke init fail, "), TAG);
        }
        return result;
    }

    public boolean isFeatureEnable() {
        if (isFeatureEnableMethod == null || facadeInstance == null) {
            PenLog.error(TAG, "Method isFeatureEnable error, mOneStrokeIsFeatureEnable is null!");
            return false;
        }
        // As with init, false results when the facade is unavailable, throws or returns null.
        boolean result = false;
        try {
            final Object ret = isFeatureEnableMethod.invoke(facadeInstance);
            if (ret != null) {
                result = (boolean) ret;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Get feature enable fail, "), TAG);
        }
        return result;
    }

    /**
     * Nothing is returned, so failures here show up only in the log.
     */
    public void processTouchEvent(final MotionEvent event) {
        if (processTouchEventMethod == null || facadeInstance == null) {
            PenLog.error(TAG, "Method processTouchEvent error, mOneStrokeProcessTouchEvent is null!");
            return;
        }
        try {
            processTouchEventMethod.invoke(facadeInstance, event);
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Process touch event fail, "), TAG);
        }
    }

    public Path getShapePath() {
        if (getShapePathMethod == null || facadeInstance == null) {
            PenLog.error(TAG, "Method getShapePath error, mOneStrokeGetShapePath is null!");
            return null;
        }
        // null means an unavailable facade, a thrown call or no path; a non-Path result fails the
        // cast inside the try and also gives null.
        Path path = null;
        try {
            final Object ret = getShapePathMethod.invoke(facadeInstance);
            if (ret != null) {
                path = (Path) ret;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Get shape path fail, "), TAG);
        }
        return path;
    }

    public void setStopTime(int milliSecond) {
        if (setStopTimeMethod == null || facadeInstance == null) {
            PenLog.error(TAG, "Method setStopTime error, mOneStrokeSetStopTime is null!");
            return;
        }
        try {
            // The int is boxed for invoke and matched to the primitive int parameter resolved in
            // loadFacade.
            setStopTimeMethod.invoke(facadeInstance, milliSecond);
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Set stop time fail, "), TAG);
        }
    }
}
