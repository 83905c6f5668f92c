/*
 * Holds the ids that identify a page and its document.
 */
package com.vallezo.android.sdk.note.common.document.page

data class NotePageBean(
    var userId: String,
    var documentUniqueId: String,
    var pageUniqueId: String,
    var subPageName: String? = null,
)
