package com.vallezo.common.util;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Reflection that reports failure instead of throwing.
 */
public class ReflectUtils {

    /**
     * Reads a field declared by cls from receiver into result. False, leaving result unchanged,
     * when the field is missing or cannot be read.
     */
    public static boolean getFieldSafely(AtomicReference<Object> result, Class<?> cls, Object receiver, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            result.set(field.get(receiver));
            return true;
        } catch (Exception e) {
            JLog.w(ReflectUtils.class.getSimpleName(), e);
            return false;
        }
    }
}
