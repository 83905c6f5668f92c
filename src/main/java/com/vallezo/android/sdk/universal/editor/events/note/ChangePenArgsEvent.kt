/*
 * Carries pen arguments, and fromPenBox defaults to false when not given.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs

data class ChangePenArgsEvent(val penArgs: PenArgs, val fromPenBox: Boolean = false)
