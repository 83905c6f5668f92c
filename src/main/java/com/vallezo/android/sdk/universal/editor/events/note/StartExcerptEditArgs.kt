/*
 * Data class bundling the box, the target shape, the excerpt collections and the sync note models
 * for excerpt editing.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

/**
 * Both lists are stored as the references passed in, with no copy and no check, so an empty list
 * passes through unchanged.
 */
data class StartExcerptEditArgs(val virtualBoxInfo: BoxInfo, val shape: Shape, val excerptCollectionList: List<ExcerptCollectionModel>, val noteModelList: List<SyncNoteModel>)
