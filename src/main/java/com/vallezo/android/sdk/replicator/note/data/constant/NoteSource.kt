/*
 * Source tags for notes; both are var, so callers may replace them.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object NoteSource {
    var DEFAULT_SOURCE: String = "Local"
    var LOCAL_UPDATE_SOURCE: String = "Local_Update"
}
