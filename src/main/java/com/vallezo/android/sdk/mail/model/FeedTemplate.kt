/*
 * FeedTemplate describes a template made of CSS and JS link lists. Its getters turn those lists
 * into lists of MD5 values or display names. getJSCodeData then uses the JS MD5 values as keys
 * into a map supplied by the caller, and gathers the code text found there.
 */
package com.vallezo.android.sdk.mail.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class FeedTemplate : BaseReplicatorModel() {

    var css: List<Link>? = null
    var js: List<Link>? = null
    var version = 0
    var name: String = ""
    var host: String = ""

    /**
     * A null or empty list returns null and not an empty list, and the MD5 getter below behaves
     * the same way.
     */
    private fun getLinksDisplayName(links: List<Link>?): List<String?>? {
        if (links.isNullOrEmpty()) {
            return null
        }
        val result: MutableList<String?> = mutableListOf()
        for (link in links) {
            result.add(link.displayName)
        }
        return result
    }

    private fun getLinksMD5(links: List<Link>?): List<String?>? {
        if (links.isNullOrEmpty()) {
            return null
        }
        val result: MutableList<String?> = mutableListOf()
        for (link in links) {
            result.add(link.md5)
        }
        return result
    }

    /**
     * Keys whose values are missing or fail isNotBlank are skipped, so the result can be shorter
     * than keys, or empty. For example, keys [a, b] with the map {a: "x", b: " "} give ["x"]. The
     * result is null only when keys is null or empty.
     */
    private fun getTemplateCodeData(parseData: Map<String, String?>, keys: List<String?>?): List<String?>? {
        if (keys.isNullOrEmpty()) {
            return null
        }
        val result: MutableList<String?> = mutableListOf()
        for (key in keys) {
            val data: String? = parseData[key]
            if (data.isNotBlank()) {
                result.add(data)
            }
        }
        return result
    }

    @JSONField(deserialize = false, serialize = false)
    fun getCSSLinksMD5(): List<String?>? {
        return getLinksMD5(css)
    }

    @JSONField(deserialize = false, serialize = false)
    fun getJSCodeData(parseData: Map<String, String?>): List<String?>? {
        return getTemplateCodeData(parseData, getJSLinksMD5())
    }

    @JSONField(deserialize = false, serialize = false)
    fun getJSLinksDisplayName(): List<String?>? {
        return getLinksDisplayName(js)
    }

    @JSONField(deserialize = false, serialize = false)
    fun getJSLinksMD5(): List<String?>? {
        return getLinksMD5(js)
    }

}
