/*
 * Plain class pairing a ShapeLinkBean with a TouchPoint; two separate instances are never equal,
 * even with equal fields.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean

class InsertLinkEvent(val linkBean: ShapeLinkBean, val startPoint: TouchPoint)
