/*
 * Holds a feed query result with extra folder and file counts and template data. It is built
 * empty, from a failure wrapped in ContentException, or from a list.
 */
package com.vallezo.android.sdk.mail.data

import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.data.common.data.QueryResult
import com.vallezo.android.sdk.data.common.exception.ContentException
import com.vallezo.android.sdk.mail.model.Feed

class FeedResult : QueryResult<Feed> {

    var folderCount: Int = 0
    var fileCount: Int = 0
    var templateData: MutableMap<String, String>? = null

    /**
     * Empty when the count is zero or less or no feed was loaded.
     */
    val isContentEmpty: Boolean
        get() = count <= 0 || list.isNullOrEmpty()

    constructor() : super()

    constructor(exception: Throwable?) {
        this.exception = ContentException(exception)
    }

    constructor(list: List<Feed>) {
        list.also { ensureList().addAll(list) }
        // Raises the count to at least the list size, so a count of 0 with 3 feeds becomes 3.
        setCount(getCount().coerceAtLeast(list.getSize().toLong()))
    }
}
