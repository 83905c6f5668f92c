package com.vallezo.android.sdk.data.common.data

import com.alibaba.fastjson2.annotation.JSONField

import java.io.Serializable
import java.util.LinkedHashMap

/**
 * TODO: Do not use the @SerializedName annotation to define the names of keys in JSON.
 * Instead, use the @JSONField decorator to ensure that it can be successfully converted into the expected JSON field names.
 */
class CloudStorageStatusBean : Serializable {

    /**
     * The KEY_FREE entry holds free space, and values may be null.
     */
    var data: LinkedHashMap<String,DataBean?>? = null
    /**
     * -1 means not yet computed; getTotalSize fills and caches it.
     */
    var total : Long = -1

    class DataBean : Serializable {
        var data = 0L
        var name: String? = null
    }

    private fun getDataBeanData(key: String): Long {
        return if(!hasType(key)) 0 else data!![key]!!.data
    }

    @JSONField(deserialize = false, serialize = false)
    private fun getName(key: String): String? {
        return if(!hasType(key)) "" else data!![key]!!.name
    }

    @JSONField(deserialize = false, serialize = false)
    private fun hasType(key: String): Boolean {
        return data != null && data!![key] != null
    }

    @JSONField(deserialize = false, serialize = false)
    fun getSize(key: String): Long {
        // Throws if data is null; a key mapped to null yields 0.
        return if(!data!!.containsKey(key)) 0 else getDataBeanData(key)
    }

    @JSONField(deserialize = false, serialize = false)
    fun getTotalSize() : Long {
        // Computed once, so later edits to data are ignored until total is reset to -1.
        if(total == -1L) {
            total = 0
            for(key in data!!.keys) {
                if(!hasType(key)) continue
                total += getDataBeanData(key)
            }
        }
        return total
    }

    @JSONField(deserialize = false, serialize = false)
    fun getUsedSize() : Long {
        // The total includes the free entry, so used=30 and left=70 give total 100 and a used size
        // of 100-70=30.
        return getTotalSize() - getSize(KEY_FREE);
    }

    companion object {
        const val KEY_FREE = "left"
    }
}
