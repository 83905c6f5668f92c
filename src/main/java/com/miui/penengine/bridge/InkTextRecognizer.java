/*
 * Reaches a handwriting-recognition facade class through a PathClassLoader and calls it by
 * reflection. loadFacade must run first, filling the static class, constructor and method handles
 * shared by every instance. init builds one facade object from a Context. recognizeText passes the
 * strokes of a MiuiInk to recognizeStrokes, and destroy calls onDestroy so that a later init
 * builds a new object. Missing handles make each call log and return false or null.
 */
package com.miui.penengine.bridge;

import android.content.Context;

import com.miui.penengine.event.ErrorLogger;
import com.miui.penengine.geometry.PenLog;
import com.miui.penengine.ocr.MiuiInk;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

/**
 * <p>Description  : 手写识别反射包装类.</p>
 */
public class InkTextRecognizer {

    public static final String TAG = "f";
    public static final String FACADE_CLASS_NAME = "com.miui.penengine.impl.algorithm.recognizelib.algorithm.RecognizeFacade";
    public static Class<?> facadeClass;
    public static Constructor<?> facadeConstructor;
    public static Method recognizeStrokesMethod;
    public static Method onDestroyMethod;
    public Object facadeInstance;
    /**
     * Set by a successful init and cleared by destroy; while true, init returns without
     * constructing.
     */
    public boolean initialized = false;

    /**
     * 初始化手写识别算法.
     *
     * @param context 上下文
     * @return boolean
     */
    public boolean init(Context context) {
        // loadFacade stores the constructor before looking up the methods, so a -1 caused by a
        // missing method still leaves init able to succeed.
        if (facadeConstructor == null) {
            return false;
        }

        if (initialized) {
            return true;
        }

        try {
            facadeInstance = facadeConstructor.newInstance(context);
            initialized = true;
            return true;
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Recognize object is unavailable, "), TAG);
            return false;
        }
    }

    /**
     * Returns 0 when the class, constructor and both methods resolve, otherwise -1 after logging.
     */
    public static int loadFacade(final PathClassLoader pathClassLoader) {
        try {
            facadeClass = pathClassLoader.loadClass(FACADE_CLASS_NAME);
            facadeConstructor = facadeClass.getDeclaredConstructor(Context.class);
            try {
                recognizeStrokesMethod = facadeClass.getDeclaredMethod("recognizeStrokes", List.class);
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method recognize text does not exist, " + e.getMessage());
                return -1;
            }
            try {
                onDestroyMethod = facadeClass.getDeclaredMethod("onDestroy");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method on destroy does not exist, " + e.getMessage());
                return -1;
            }
            return 0;
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Recognize class or constructor is unavailable, "), TAG);
        }
        return -1;
    }

    /**
     * 释放识别内存.
     */
    public void destroy() {
        if (facadeClass != null && onDestroyMethod != null && facadeInstance != null) {
            try {
                onDestroyMethod.invoke(facadeInstance);
                // facadeInstance is kept, but clearing the flag makes the next init replace it
                // with a new object.
                initialized = false;
            } catch (Exception e) {
                ErrorLogger.logException(e, new StringBuilder("On destroy fail, "), TAG);
            }
        } else {
            PenLog.error(TAG, "Recognize on destroy error, recognizeClass is null!");
        }
    }

    /**
     * 文字识别接口.
     *
     * @param ink {@link MiuiInk}
     * @return 识别出来的文字
     */
    public String recognizeText(MiuiInk ink) {
        if (facadeClass != null && recognizeStrokesMethod != null && facadeInstance != null) {
            try {
                // The cast sits inside the try, so a non-String result is logged and yields null,
                // like a thrown invoke or a null return.
                final Object ret = recognizeStrokesMethod.invoke(facadeInstance, ink.getStrokes());
                if (ret != null) {
                    return (String) ret;
                }
            } catch (Exception e) {
                ErrorLogger.logException(e, new StringBuilder("Recognize text fail, "), TAG);
            }
        } else {
            PenLog.error(TAG, "Recognize recognize text error, recognizeClass is null!");
        }
        return null;
    }
}
