/*
 * Parses a link's MIME-style type attribute into an application part and the profile and kind
 * values. It then reports whether the link is Atom XML or a catalog or navigation feed. RomeUtils
 * calls parse on each link's type to pick out such links.
 */
package com.vallezo.android.sdk.rome.data

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.extension.splitAndDropLastEmpty
import com.vallezo.android.sdk.rome.data.Constant.APPLICATION
import com.vallezo.android.sdk.rome.data.Constant.CATALOG
import com.vallezo.android.sdk.rome.data.Constant.KIND
import com.vallezo.android.sdk.rome.data.Constant.NAVIGATION
import com.vallezo.android.sdk.rome.data.Constant.PROFILE

import java.io.Serializable
import java.util.stream.Collectors

import org.apache.commons.lang3.StringUtils

class SyndType : Serializable {

    var application: String? = null
    var profile: String? = null
    var kind: String? = null

    /**
     * Not read or written by fastjson2 and derived only from profile and kind; for example,
     * profile "opds-catalog" gives true through its "catalog" suffix.
     */
    @get:JSONField(serialize = false, deserialize = false)
    val isCatalogOrNavigation: Boolean
        get() = StringUtils.endsWithIgnoreCase(profile, CATALOG) ||
                StringUtils.endsWithIgnoreCase(kind, NAVIGATION)

    @get:JSONField(serialize = false, deserialize = false)
    val isAtomXml: Boolean
        get() = StringUtils.startsWithIgnoreCase(application, ATOM_XML)

    companion object {
        const val ATOM_XML = "application/atom+xml"

        // Returns null for null or empty input. A single segment is stored whole as application,
        // with no prefix check. Several segments are each matched by prefix, so
        // "application/atom+xml;profile=opds-catalog;kind=navigation" sets all three fields, with
        // profile "opds-catalog" and kind "navigation".
        fun parse(type: String?): SyndType? {
            if (type.isNullOrEmpty()) {
                return null
            }
            val syndType = SyndType()
            val list = type.splitAndDropLastEmpty(";")
                    .stream()
                    .map { it.trim() }
                    .collect(Collectors.toList())
            if (list.size == 1) {
                syndType.application = list.firstOrNull()
                return syndType
            }
            list.forEach { applyAttribute(syndType, it) }
            return syndType
        }

        private fun applyAttribute(syndType: SyndType, item: String) {
            if (StringUtils.startsWithIgnoreCase(item, APPLICATION)) {
                syndType.application = item
            }
            if (StringUtils.startsWithIgnoreCase(item, PROFILE)) {
                // The value is the last piece after splitting on "=", e.g. "profile=opds-catalog"
                // gives "opds-catalog".
                syndType.profile = item.splitAndDropLastEmpty("=").last()
            }
            if (StringUtils.startsWithIgnoreCase(item, KIND)) {
                syndType.kind = item.splitAndDropLastEmpty("=").last()
            }
        }
    }
}
