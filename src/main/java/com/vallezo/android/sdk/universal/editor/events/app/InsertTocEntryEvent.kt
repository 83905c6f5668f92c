/*
 * Carries one VirtualTocModel entry as a read-only value with data-class equality.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel

data class InsertTocEntryEvent (val entry: VirtualTocModel)
