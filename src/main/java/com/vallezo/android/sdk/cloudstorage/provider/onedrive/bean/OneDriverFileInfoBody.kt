/*
 * Models one page of a listing response that also carries the inherited error fields. The value
 * field holds the page's items, and nextPageLink holds the URL for the following page.
 * getNextPageToken pulls the skip token value out of that URL.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean

import com.alibaba.fastjson2.annotation.JSONField
import org.apache.commons.lang3.StringUtils
import java.io.Serializable
import java.util.Locale

class OneDriverFileInfoBody : OneDriverErrorBody(), Serializable {

    @JSONField(alternateNames = arrayOf("@odata.nextLink"))
    var nextPageLink: String? = null
    var value: MutableList<OneDriverFileInfo>? = null

    @JSONField(alternateNames = arrayOf("@odata.count"))
    var count: Long = 0

    @JSONField(deserialize = false, serialize = false)
    fun getNextPageToken(): String? {
        if (nextPageLink == null) {
            return null
        }
        // Prefers the all-lowercase "$skiptoken=" when the link contains it, otherwise it matches
        // the mixed-case form.
        val skipToken = if (nextPageLink!!.contains("\$skipToken=".lowercase(Locale.getDefault()))) {
            "\$skipToken=".lowercase(Locale.getDefault())
        } else {
            "\$skipToken="
        }
        // Example: "...?$skiptoken=abc&$top=50" yields "abc". A link with no token gives an empty
        // string, not null.
        return StringUtils.substringBefore(StringUtils.substringAfterLast(nextPageLink, skipToken), "&")
    }


}
