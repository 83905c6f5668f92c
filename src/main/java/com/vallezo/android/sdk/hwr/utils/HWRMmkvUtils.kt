/*
 * Keeps handwriting-recognition flags and the chosen language in one MMKV instance from MMKVUtils,
 * which the lazy delegate creates on first access. Each is or get call reads a key and each set
 * call writes it. Flags read false until set, and the setters here only ever store true.
 */
package com.vallezo.android.sdk.hwr.utils

import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.tencent.mmkv.MMKV

object HWRMmkvUtils {

    const val KEY_HWR_MYSCRIPT_VERIFIED = "key_hwr_myscript_verified"

    const val KEY_HWR_RESOURCE_CLEANED = "key_hwr_resource_cleaned"

    const val KEY_HWR_LANG = "key_hwr_lang"

    private val mmkvLazy = lazy { MMKVUtils.get() }

    val mmkv: MMKV
        get() {
            return mmkvLazy.value
        }

    fun isMyscriptVerified(): Boolean {
        return mmkv.getBoolean(KEY_HWR_MYSCRIPT_VERIFIED, false)
    }

    fun setMyscriptVerified() {
        mmkv.putBoolean(KEY_HWR_MYSCRIPT_VERIFIED, true)
    }

    private fun getResourceCleanedKey(): String {
        // The suffix is part of the stored key, so any other suffix reads false again until
        // setResourceCleaned runs.
        return "${KEY_HWR_RESOURCE_CLEANED}_2.1"
    }

    fun isResourceCleaned(): Boolean {
        return mmkv.getBoolean(getResourceCleanedKey(), false)
    }

    fun setResourceCleaned() {
        mmkv.putBoolean(getResourceCleanedKey(), true)
    }

    fun isDefaultResourceInstalled(engine: String, version: String): Boolean {
        val key = engine + "_" + version + "_default_installed"
        return mmkv.getBoolean(key, false)
    }

    fun setDefaultResourceInstalled(engine: String, version: String) {
        val key = engine + "_" + version + "_default_installed"
        mmkv.putBoolean(key, true)
    }

    fun getLang(defaultLang: String): String {
        // The !! relies on MMKV returning the given default when the key is absent.
        return mmkv.getString(KEY_HWR_LANG, defaultLang)!!
    }

    fun setLang(lang: String) {
        mmkv.putString(KEY_HWR_LANG, lang)
    }
}
