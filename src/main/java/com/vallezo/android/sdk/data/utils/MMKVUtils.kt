/*
 * Wraps one shared default MMKV key-value store in a singleton. init must run first, because every
 * accessor reads the lateinit mmkv field and throws until it is set. Typed get and put calls pass
 * straight through to MMKV. Objects are saved as JSON strings through JSONUtils, and reads fall
 * back to the caller's default when parsing yields null or throws.
 */
package com.vallezo.android.sdk.data.utils

import android.content.Context
import android.os.Parcelable
import com.alibaba.fastjson2.TypeReference
import com.tencent.mmkv.MMKV

object MMKVUtils {
    private lateinit var mmkv: MMKV

    fun init(context: Context) {
        MMKV.initialize(context)
        // The !! makes init throw rather than leave mmkv holding null when no default instance
        // comes back.
        mmkv = MMKV.defaultMMKV()!!
    }

    fun get(): MMKV = mmkv

    // =========================
    // 基础类型
    // =========================
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        mmkv.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        mmkv.putBoolean(key, value)
    }

    fun getInt(key: String, defaultValue: Int): Int =
        mmkv.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        mmkv.putInt(key, value)
    }

    fun getLong(key: String, defaultValue: Long): Long =
        mmkv.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        mmkv.putLong(key, value)
    }

    fun getFloat(key: String, defaultValue: Float): Float =
        mmkv.getFloat(key, defaultValue)

    fun putFloat(key: String, value: Float) {
        mmkv.putFloat(key, value)
    }

    fun getString(key: String, defaultValue: String): String? =
        mmkv.getString(key, defaultValue)

    fun putString(key: String, value: String) {
        mmkv.putString(key, value)
    }

    fun remove(key: String) {
        mmkv.remove(key)
    }

    // =========================
    // Parcelable
    // =========================
    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? =
        mmkv.decodeParcelable(key, clazz)

    fun putParcelable(key: String, value: Parcelable?) {
        mmkv.encode(key, value)
    }

    // =========================
    // JSON 对象
    // =========================

    inline fun <reified T> typeRef(): TypeReference<T> =
        object : TypeReference<T>() {}

    /**
     * The anonymous subclass keeps the generic element type past erasure, and reified T fills it
     * in at each call site.
     */
    inline fun <reified T> listRef(): TypeReference<ArrayList<T>> =
        object : TypeReference<ArrayList<T>>() {}

    /**
     * The JvmName is needed because this wrapper and the MMKV.getObject extension would otherwise
     * share one JVM signature, (MMKV, String, Class, Object).
     */
    @JvmName("getObjectOf")
    fun <T> getObject(parent: MMKV, key: String, clazz: Class<T>, default: T): T = parent.getObject(key, clazz, default)

    @JvmName("putObjectOf")
    fun putObject(parent: MMKV, key: String, any: Any) = parent.putObject(key, any)

    fun <T> MMKV.getObject(key: String, clazz: Class<T>, defaultValue: T): T {
        return try {
            // A null stored string returns the default before parsing is tried.
            val json = this.getString(key, "") ?: return defaultValue
            JSONUtils.parseObject(json, clazz) ?: defaultValue
        } catch (e: Throwable) {
            defaultValue
        }
    }

    fun MMKV.putObject(key: String, any: Any) {
        this.putString(key, JSONUtils.toJson(any))
    }

    /**
     * The key is the simple name, so UserInfo is stored under "UserInfo", and same-named classes
     * in different packages share one key.
     */
    fun <T> MMKV.getObjectByClass(
        clazz: Class<T>,
        defaultValue: T
    ): T =
        this.getObject(
            clazz.simpleName,
            clazz,
            defaultValue
        )

    /**
     * The key comes from the runtime class, so a subclass instance is stored under the subclass's
     * own name.
     */
    fun MMKV.putObjectByClass(any: Any) {
        this.putObject(
            any.javaClass.simpleName,
            any
        )
    }

    /**
     * Each option binds to the store as it is when the option is created, so creating one before
     * init throws.
     */
    fun booleanOption(key: String, defaultValue: Boolean) =
        BooleanOption(mmkv, key, defaultValue)

    fun intOption(key: String, defaultValue: Int) =
        IntOption(mmkv, key, defaultValue)

    fun stringOption(key: String, defaultValue: String) =
        StringOption(mmkv, key, defaultValue)


}
