/*
 * penArgs may be null, and addPen is false when omitted.
 */
package com.vallezo.android.sdk.universal.common.events

import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs

class ShowPenBoxEvent(val penArgs: PenArgs?, val addPen: Boolean = false) {
}
