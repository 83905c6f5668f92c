/*
 * Data class event carrying the shape link to open in split screen.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean

data class SplitScreenOpenShapeLinkEvent(val linkBean: ShapeLinkBean)
