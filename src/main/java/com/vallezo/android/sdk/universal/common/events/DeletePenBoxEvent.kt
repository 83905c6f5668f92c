/*
 * Holds a read-only PenArgs list; an empty list is accepted.
 */
package com.vallezo.android.sdk.universal.common.events

import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs

class DeletePenBoxEvent(val deletePenList: List<PenArgs>) {
}
