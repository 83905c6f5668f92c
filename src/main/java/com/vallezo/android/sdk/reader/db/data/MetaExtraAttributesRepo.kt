package com.vallezo.android.sdk.reader.db.data

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.OptionsRepo

class MetaExtraAttributesRepo : OptionsRepo() {
    /**
     * Serialized by fastjson2 under the JSON key "backend", not "repo".
     */
    @JSONField(name = "backend")
    private val repo: HashMap<String, Any> = HashMap()

    override fun getRepo(): HashMap<String, Any> {
        return repo
    }

    // The typed values the reader options keep besides those of OptionsRepo.
    fun putFloat(key: String, value: Float) {
        put(key, value)
    }

    /**
     * A stored number of any type is read as a float; anything else gives defaultValue.
     */
    fun getFloat(key: String, defaultValue: Float): Float {
        return (getOrNull(key) as? Number)?.toFloat() ?: defaultValue
    }

    fun putDouble(key: String, value: Double) {
        put(key, value)
    }

    fun getDouble(key: String, defaultValue: Double): Double {
        return (getOrNull(key) as? Number)?.toDouble() ?: defaultValue
    }

    /**
     * 0 when the key is unset.
     */
    fun getInt(key: String): Int {
        return getInt(key, 0)
    }
}
