/*
 * Carries a list of VirtualTocModel entries and compares equal to another event holding an equal
 * list.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel

data class EndDeleteTocEntryEvent(val entries: List<VirtualTocModel>)
