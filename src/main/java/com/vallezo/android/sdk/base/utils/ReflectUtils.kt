package com.vallezo.android.sdk.base.utils

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Reflection that logs failures and returns null instead of throwing.
 */
object ReflectUtils {

    /** A public method of the class (or its supers) by name and parameter types. */
    @JvmStatic
    fun getMethodSafely(cls: Class<*>, name: String, vararg parameterTypes: Class<*>?): Method? = try {
        cls.getMethod(name, *parameterTypes)
    } catch (e: Exception) {
        null
    }

    /** A method declared by the class itself, made accessible. */
    @JvmStatic
    fun getDeclaredMethodSafely(cls: Class<*>, name: String, vararg parameterTypes: Class<*>): Method? = try {
        cls.getDeclaredMethod(name, *parameterTypes).also { it.isAccessible = true }
    } catch (e: Exception) {
        Debug.w(ReflectUtils::class.java, e)
        null
    }

    /**
     * A constructor declared by the class, made accessible: the one with these parameter types, or
     * with none given, the first one the class declares.
     */
    @JvmStatic
    fun getDeclaredConstructorSafely(cls: Class<*>, vararg parameterTypes: Class<*>): Constructor<*>? = try {
        val constructor = if (parameterTypes.isEmpty()) cls.declaredConstructors.first() else cls.getDeclaredConstructor(*parameterTypes)
        constructor.also { it.isAccessible = true }
    } catch (e: Exception) {
        Debug.w(ReflectUtils::class.java, e)
        null
    }

    @JvmStatic
    fun newInstance(constructor: Constructor<*>?, vararg args: Any?): Any? = try {
        constructor?.newInstance(*args)
    } catch (e: Exception) {
        Debug.w(ReflectUtils::class.java, e)
        null
    }

    @JvmStatic
    fun invokeMethodSafely(method: Method?, receiver: Any?, vararg args: Any?): Any? = try {
        method?.invoke(receiver, *args)
    } catch (e: Exception) {
        Debug.w(ReflectUtils::class.java, e)
        null
    }

    /** The value of a field declared by the class, read from the receiver. */
    @JvmStatic
    fun getDeclaredFieldSafely(cls: Class<*>, receiver: Any?, name: String): Any? = try {
        cls.getDeclaredField(name).also { it.isAccessible = true }.get(receiver)
    } catch (e: Exception) {
        Debug.w(ReflectUtils::class.java, e)
        null
    }

    /** The bean's non-static fields (its class and supers) as name to value; null values left out. */
    @JvmStatic
    fun getBeanKeyValueMap(bean: Any?): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        var cls: Class<*>? = bean?.javaClass
        while (cls != null && cls != Any::class.java) {
            for (field: Field in cls.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || field.isSynthetic || result.containsKey(field.name)) continue
                try {
                    field.isAccessible = true
                    field.get(bean)?.let { result[field.name] = it }
                } catch (e: Exception) {
                    Debug.w(ReflectUtils::class.java, e)
                }
            }
            cls = cls.superclass
        }
        return result
    }
}
