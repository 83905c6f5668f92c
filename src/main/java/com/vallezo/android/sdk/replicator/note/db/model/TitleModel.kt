/*
 * Pairs a locale with a title and picks, from a list, the title for the current mapped language,
 * falling back to a caller default.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.base.utils.LocaleUtils

class TitleModel(
    var locale: String = "",
    var value: String = ""
)

/**
 * A plain-argument wrapper, exposed to Java as getLocalTitleOf, that delegates to the extension
 * below.
 */
@JvmName("getLocalTitleOf")
fun getLocalTitle(receiver: List<TitleModel>, defaultTitle: String?): String = receiver.getLocalTitle(defaultTitle)

/**
 * Takes the first entry whose locale equals LocaleUtils.getLocalMappingServiceLanguage(). An empty
 * list or no match gives defaultTitle, or "" when that is null.
 */
fun List<TitleModel>.getLocalTitle(defaultTitle: String?): String {
    if (isEmpty()) return defaultTitle.orEmpty()
    val localMappingServiceLanguage = LocaleUtils.getLocalMappingServiceLanguage()
    firstOrNull {
        it.locale == localMappingServiceLanguage
    }?.let {
        return it.value
    }
    return defaultTitle.orEmpty()
}
