/*
 * Describes one handwriting recognition resource: its engine and content type, language, version,
 * size, md5, download url, local zip and unzip paths, and whether it exists.
 */
package com.vallezo.android.sdk.hwr.data.bean

import com.vallezo.android.sdk.hwr.utils.HWRLangUtils
import com.vallezo.android.sdk.hwr.utils.HWRMmkvUtils

class HWRResource {
    var engineType: String = "MyScript"
    var contentType: String = "Text"
    var id: String? = null
    var lang: String = HWRMmkvUtils.getLang(HWRLangUtils.getDefaultHWRLang())
    var version: String = "0.0"
    var size: Long = 0L
    var md5: String? = null
    var url: String? = null

    var zipFile: String? = null
    var unzipFile: String? = null

    var exist: Boolean = false

    /**
     * Builds a colon-joined key such as "MyScript:Text:" followed by lang, so it changes whenever
     * engineType, contentType or lang is reassigned.
     */
    fun name(): String{
        return "$engineType:${contentType}:${lang}"
    }
}
