/*
 * Bundles a document id with an optional note model and bitmap, both null until set.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.Bitmap

import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

class SaveCoverThumbnailArgs(var documentId: String,
                             var noteModel: SyncNoteModel? = null,
                             var bitmap: Bitmap? = null)
