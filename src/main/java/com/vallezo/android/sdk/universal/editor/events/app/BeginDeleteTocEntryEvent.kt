package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel

/**
 * [entries] current selected toc entries
 * **/
data class BeginDeleteTocEntryEvent(val entries: MutableList<VirtualTocModel>)
