/*
 * As a data class, instances compare by linkBean, and the empty body adds no members.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean

data class GotoShapeLinkEvent(val linkBean: ShapeLinkBean){}
