/*
 * Holds a shape id, page id and creation time; an empty shapeId turns isEnabledQueryNextShape off.
 */
package com.vallezo.android.sdk.note.common.document.doc

import java.util.Date

data class ShapeLocationBean(
    var shapeId: String = "",
    var pageId: String = "",
    var createdAt: Date = Date()
){

    val isEnabledQueryNextShape: Boolean get() = shapeId.isNotEmpty()

}
