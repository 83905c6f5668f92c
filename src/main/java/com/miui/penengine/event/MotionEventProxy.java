/*
 * Wraps an instance of a class that is loaded at runtime by name and reads its point data by
 * reflection, exposing it through MotionPointInfo. The static init loads that class, its
 * eight-argument constructor and eight no-argument getters into static fields shared by every
 * proxy, so it must run before proxies are built or read. The building constructor leaves event
 * null until the class and constructor are loaded. Each getter returns 0, 0f, 0L or false when its
 * Method is unset, the wrapped object is null, the call returns null or the call throws, so
 * failures are logged and never propagated.
 */
package com.miui.penengine.event;

import dalvik.system.PathClassLoader;

import com.miui.penengine.geometry.PenLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class MotionEventProxy implements MotionPointInfo {
    public static final String TAG = "e";
    /**
     * The loaded class must declare the constructor (float, float, long, float, float, float, int,
     * boolean) and all eight getters that init looks up.
     */
    public static final String MOTION_EVENT_INFO_CLASS = "com.miui.penengine.facade.MiuiMotionEventInfo";
    /**
     * Static and set by init, so a later init with another loader changes the class used by every
     * proxy built afterwards.
     */
    public static Constructor<?> eventConstructor;
    /**
     * Null when the proxy was built before init loaded the constructor or when construction threw;
     * every getter then returns its default.
     */
    public Object event;

    public static Class<?> eventClass;
    public static Method getPressureMethod;
    public static Method getOrientationMethod;
    public static Method getTiltMethod;
    public static Method isHistoryPointMethod;
    public static Method getXMethod;
    public static Method getYMethod;
    public static Method getMotionActionMethod;
    public static Method getTimeMethod;

    /**
     * The object's type is not checked; if it is not an instance of the loaded class, invoke
     * throws IllegalArgumentException, which each getter catches and turns into its default.
     */
    public MotionEventProxy(Object event) {
        this.event = event;
    }

    /**
     * Arguments are boxed and passed in the order the looked-up constructor expects: x, y, time,
     * pressure, orientation, tilt, motionAction, historyPoint.
     */
    public MotionEventProxy(float x, float y, long time, float pressure, float orientation, float tilt, int motionAction, boolean historyPoint) {
        if (eventConstructor != null && eventClass != null) {
            try {
                event = eventConstructor.newInstance(x, y, time, pressure, orientation, tilt, motionAction, historyPoint);
            } catch (Exception e) {
                ErrorLogger.logError(e, new StringBuilder("MotionEvent object is unavailable, "), TAG);
            }
        }
    }

    @Override
    public float getX() {
        if (getXMethod == null || event == null) {
            return 0f;
        }
        try {
            Object result = getXMethod.invoke(event);
            // invoke returns a boxed value; the cast unboxes it, and a wrong boxed type throws
            // ClassCastException inside the try, so it also ends in 0f.
            return result == null ? 0 : (float) result;
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Get x axis coordinate fail, "), TAG);
            return 0f;
        }
    }

    @Override
    public float getPressure() {
        if (getPressureMethod == null || event == null) {
            return 0f;
        }
        try {
            Object result = getPressureMethod.invoke(event);
            return result == null ? 0 : (float) result;
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Get pressure fail, "), TAG);
            return 0f;
        }
    }

    @Override
    public float getOrientation() {
        if (getOrientationMethod == null || event == null) {
            return 0f;
        }
        try {
            Object result = getOrientationMethod.invoke(event);
            return result == null ? 0 : (float) result;
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Get orientation fail, "), TAG);
            return 0f;
        }
    }

    @Override
    public boolean isHistoryPoint() {
        if (isHistoryPointMethod == null || event == null) {
            return false;
        }
        try {
            Object result = isHistoryPointMethod.invoke(event);
            // A null result is treated as not a history point rather than unboxed, which would
            // throw.
            return result != null && (boolean) result;
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Get history point fail, "), TAG);
            return false;
        }
    }

    @Override
    public Object getEvent() {
        return event;
    }

    @Override
    public float getY() {
        if (getYMethod == null || event == null) {
            return 0f;
        }
        try {
            Object result = getYMethod.invoke(event);
            return result == null ? 0 : (float) result;
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Get y axis coordinate fail, "), TAG);
            return 0f;
        }
    }

    @Override
    public int getMotionAction() {
        if (getMotionActionMethod == null || event == null) {
            return 0;
        }
        try {
            Object result = getMotionActionMethod.invoke(event);
            return result == null ? 0 : (int) result;
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Get motion action fail, "), TAG);
            return 0;
        }
    }

    @Override
    public float getTilt() {
        if (getTiltMethod == null || event == null) {
            return 0f;
        }
        try {
            Object result = getTiltMethod.invoke(event);
            return result == null ? 0 : (float) result;
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Get tilt fail, "), TAG);
            return 0f;
        }
    }

    @Override
    public long getTime() {
        if (getTimeMethod == null || event == null) {
            return 0L;
        }
        try {
            Object result = getTimeMethod.invoke(event);
            // The cast needs the getter to return a Long; an Integer would fail the cast and yield
            // 0L through the catch.
            return result == null ? 0 : (long) result;
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Get time fail, "), TAG);
            return 0L;
        }
    }

    /**
     * Returns 0 only when the class, the constructor and all eight getters resolve, otherwise -1
     * after logging. Lookups run in order and stop at the first missing method, so getters
     * resolved before it stay set and later fields keep their earlier values.
     */
    public static int init(PathClassLoader pathClassLoader) {
        try {
            eventClass = pathClassLoader.loadClass(MOTION_EVENT_INFO_CLASS);
            // A missing class or a constructor with a different signature throws, falls to the
            // outer catch and returns -1 before any getter is looked up.
            eventConstructor = eventClass.getDeclaredConstructor(float.class, float.class, long.class, float.class, float.class, float.class, int.class, boolean.class);

            try {
                // getDeclaredMethod finds only methods declared by the class itself, so a getter
                // inherited from a superclass is reported as missing.
                getXMethod = eventClass.getDeclaredMethod("getX");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method getX does not exist, " + e.getMessage());
                return -1;
            }

            try {
                getYMethod = eventClass.getDeclaredMethod("getY");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method getY does not exist, " + e.getMessage());
                return -1;
            }

            try {
                getTimeMethod = eventClass.getDeclaredMethod("getTime");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method getTime does not exist, " + e.getMessage());
                return -1;
            }

            try {
                getTiltMethod = eventClass.getDeclaredMethod("getTilt");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method getTilt does not exist, " + e.getMessage());
                return -1;
            }

            try {
                getPressureMethod = eventClass.getDeclaredMethod("getPressure");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method getPressure does not exist, " + e.getMessage());
                return -1;
            }

            try {
                getOrientationMethod = eventClass.getDeclaredMethod("getOrientation");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method getOrientation does not exist, " + e.getMessage());
                return -1;
            }

            try {
                isHistoryPointMethod = eventClass.getDeclaredMethod("isHistoryPoint");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method isHistoryPoint does not exist, " + e.getMessage());
                return -1;
            }

            try {
                getMotionActionMethod = eventClass.getDeclaredMethod("getMotionAction");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method getMotionAction does not exist, " + e.getMessage());
                return -1;
            }

            return 0;
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Motion event info class or constructor is unavailable, "), TAG);
            return -1;
        }
    }


}
