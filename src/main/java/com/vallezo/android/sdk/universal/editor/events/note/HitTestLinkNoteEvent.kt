/*
 * Data class carrying one ShapeLinkBean; two instances are equal when their linkBean values are
 * equal.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean

data class HitTestLinkNoteEvent(val linkBean: ShapeLinkBean)
