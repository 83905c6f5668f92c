/*
 * Bundles a hit-tested shape, its virtual page box, excerpt collections and note models into one
 * popup request.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

/**
 * The excerpt collection list is mutable, so holders can change it in place; showHighlight
 * defaults to true when omitted.
 */
class ShowExcerptPopupArgs(val hitTestVirtualPage: BoxInfo,
                           val hitTestShape: Shape,
                           val excerptCollectionList: MutableList<ExcerptCollectionModel>,
                           val noteModelList: List<SyncNoteModel>,
                           val showHighlight : Boolean = true)
