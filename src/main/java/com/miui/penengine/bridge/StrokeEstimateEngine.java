/*
 * Implements EstimateEngine by calling a stroke-estimation facade loaded through a
 * PathClassLoader, all by reflection. loadFacade fills the static handles. Each constructor asks
 * the facade's static getInstance for its object and stores it in the static facadeInstance, so
 * every StrokeEstimateEngine uses the most recently obtained object. estimate unwraps the input
 * into raw event objects, lets getEstimateEvent fill a result list, and wraps those back into
 * MiuiMotionEventInfo. init, isFeatureEnable and setRefreshRate forward directly, and a missing
 * handle makes a call log and return a default.
 */
package com.miui.penengine.bridge;

import android.content.Context;

import com.miui.penengine.estimate.MiuiMotionEventInfo;
import com.miui.penengine.event.ErrorLogger;
import com.miui.penengine.geometry.PenLog;

import dalvik.system.PathClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description  : 笔迹预测引擎反射扩展类.</p>
 */
public class StrokeEstimateEngine implements EstimateEngine {
    public static final String TAG = "g";
    public static final String FACADE_CLASS_NAME = "com.miui.penengine.impl.algorithm.estimate.EstimateFacade";
    public static Class<?> facadeClass;
    public static Method getInstanceMethod;
    public static Method initMethod;
    public static Method getEstimateEventMethod;
    public static Method setRefreshRateMethod;
    public static Method isFeatureEnableMethod;
    /**
     * Static, so each construction overwrites the object used by all instances, and a construction
     * whose getInstance fails sets it to null for all of them.
     */
    public static Object facadeInstance;

    /**
     * Resolves the class and five methods in order and returns 0 only when all are found; the
     * first missing method returns -1 and leaves later handles unset.
     */
    public static int loadFacade(final PathClassLoader pathClassLoader) {
        try {
            facadeClass = pathClassLoader.loadClass(FACADE_CLASS_NAME);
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
                isFeatureEnableMethod = facadeClass.getDeclaredMethod("isFeatureEnable");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method isFeatureEnable does not exist, " + e.getMessage());
                return -1;
            }
            try {
                Class[] pTypes = new Class[]{float.class};
                setRefreshRateMethod = facadeClass.getDeclaredMethod("setRefreshRate", pTypes);
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method setRefreshRate does not exist, " + e.getMessage());
                return -1;
            }
            try {
                // Matched by two List parameters: estimate passes the raw input events in the
                // first and reads predictions back from the second.
                Class[] pTypes = new Class[]{List.class, List.class};
                getEstimateEventMethod = facadeClass.getDeclaredMethod("getEstimateEvent", pTypes);
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method getEstimateEvent does not exist, " + e.getMessage());
                return -1;
            }
            return 0;
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Estimate class or constructor is unavailable, "), TAG);
        }
        return -1;
    }

    public StrokeEstimateEngine() {
        if (getInstanceMethod == null || facadeClass == null) {
            PenLog.error(TAG, "Method getInstance error, mEstimateGetInstance is null!");
            return;
        }
        try {
            facadeInstance = getInstanceMethod.invoke(null);
        } catch (Exception e) {
            facadeInstance = null;
            ErrorLogger.logException(e, new StringBuilder("Stroke estimate object is unavailable, "), TAG);
        }
    }

    @Override
    public int estimate(List<MiuiMotionEventInfo> input, List<MiuiMotionEventInfo> output) {
        // Callers must pass non-null input and output, since input is iterated and output cleared
        // without a check.
        ArrayList<Object> list = new ArrayList<>();
        ArrayList<Object> result = new ArrayList<>();
        if (getEstimateEventMethod == null || facadeInstance == null) {
            PenLog.error(TAG, "Method getEstimateEvent error, mEstimateGetEstimateEvent is null!");
            return -1;
        }
        for (MiuiMotionEventInfo event : input) {
            // The facade receives the event objects from getMiuiMotionEvent, not the
            // MiuiMotionEventInfo wrappers.
            list.add(event.getMiuiMotionEvent());
        }

        // Results: -1 when the facade is unavailable, -10 when invoke throws or returns null,
        // otherwise the facade's int; a null return still copies the result list to output.
        int ret = -10;
        try {
            final Object o = getEstimateEventMethod.invoke(facadeInstance, list, result);

            if (o != null) {
                ret = (int) o;
            }
        } catch (NullPointerException e) {
            PenLog.error(TAG, "Get estimate event fail, NullPointerException faults, " + e.getMessage());
            return -10;
        } catch (IllegalAccessException e) {
            PenLog.error(TAG, "Get estimate event fail, IllegalAccessException faults, " + e.getMessage());
            return -10;
        } catch (InvocationTargetException e) {
            PenLog.error(TAG, "Get estimate event fail, InvocationTargetException faults, " + e.getTargetException());
            return -10;
        }
        // Output is replaced only after invoke completes, with each returned object wrapped in a
        // new MiuiMotionEventInfo in facade order.
        output.clear();
        for (Object motionEvent : result) {
            output.add(new MiuiMotionEventInfo(motionEvent));
        }

        return ret;
    }

    @Override
    public void init(Context context) {
        if (initMethod == null || facadeInstance == null) {
            PenLog.error(TAG, "Method init error, mEstimateInit is null!");
            return;
        }
        try {
            initMethod.invoke(facadeInstance, context);
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Stroke estimate init fail, "), TAG);
        }
    }

    @Override
    public boolean isFeatureEnable() {
        if (isFeatureEnableMethod == null || facadeInstance == null) {
            PenLog.error(TAG, "Method isFeatureEnable error, mEstimateIsFeatureEnable is null!");
            return false;
        }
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

    @Override
    public void setRefreshRate(float rate) {
        if (setRefreshRateMethod == null || facadeInstance == null) {
            PenLog.error(TAG, "Method setRefreshRate error, mEstimateSetRefreshRate is null!");
            return;
        }
        try {
            // The float is boxed for invoke and matched to the primitive float parameter resolved
            // in loadFacade.
            setRefreshRateMethod.invoke(facadeInstance, rate);
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Set refresh rate fail, "), TAG);
        }
    }

}
