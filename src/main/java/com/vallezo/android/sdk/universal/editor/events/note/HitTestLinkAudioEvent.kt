/*
 * As a data class, instances with equal linkBean values compare equal and share hash codes.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean

data class HitTestLinkAudioEvent(val linkBean: ShapeLinkBean)
