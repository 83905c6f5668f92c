/*
 * Persists scale settings through a MetaExtraAttributesRepo: a JSON map of fixed scale arguments
 * keyed by layout type plus tag, and separate plain entries for special scale, actual scale and
 * the reset flag; every read goes back to the repo.
 */
package com.vallezo.android.sdk.reader.data

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo

class ScaleOption(var repo: MetaExtraAttributesRepo) {
    companion object {
        const val SPECIAL_SCALE_TAG = "special_scale"
        const val ACTUAL_SCALE_TAG = "actual_scale"
        const val RESET_SCALE = "reset_scale"
        const val FIXED_SCALE_ARGS = "fixed_scale_args"
    }

    /**
     * Returns an empty map when the key is absent or parsing yields null, so callers never receive
     * null.
     */
    fun getFixedScaleArgs(): Map<String, String> {
        if (!repo.contains(FIXED_SCALE_ARGS)) {
            return hashMapOf()
        }
        val json = repo.getString(FIXED_SCALE_ARGS)
        return JSONUtils.parseObject(json, object : TypeReference<HashMap<String, String>>() {}) ?: hashMapOf()
    }

    /**
     * Plain concatenation with no separator, e.g. layout "page" with SPECIAL_SCALE_TAG gives
     * "pagespecial_scale".
     */
    fun buildKey(scaleType: String, key: String): String {
        return scaleType + key
    }

    fun setFixedScaleArgs(argsMap: Map<String, String>?) {
        val json = JSONUtils.toJson(argsMap)
        repo.putString(FIXED_SCALE_ARGS, json ?: "")
    }

    fun hasSpecialScale(layoutType: String): Boolean {
        return getFixedScaleArgs().containsKey(buildKey(layoutType, SPECIAL_SCALE_TAG))
    }

    fun setSpecialScale(value: Int) {
        repo.putInt(SPECIAL_SCALE_TAG, value)
    }

    /**
     * Checks the repo entry written by setSpecialScale, not the fixed-args map read by the
     * layout-type overload.
     */
    fun hasSpecialScale(): Boolean {
        return repo.contains(SPECIAL_SCALE_TAG)
    }

    var actualScale: Float
        get() = repo.getFloat(ACTUAL_SCALE_TAG, 0.0f)
        set(scale) = repo.putFloat(ACTUAL_SCALE_TAG, scale)


    fun getResetScale(): Boolean = repo.getBoolean(RESET_SCALE, false)

    fun setResetScale(resetScale: Boolean) {
        repo.putBoolean(RESET_SCALE, resetScale)
    }

    fun getScaleDelta(): Double {
        return 0.5
    }


}
