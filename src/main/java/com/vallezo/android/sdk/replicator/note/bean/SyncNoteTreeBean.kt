package com.vallezo.android.sdk.replicator.note.bean

import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel

/**
 * Setters return this for chaining. Both getters return null until set. Only setTagModels accepts
 * null.
 */
class SyncNoteTreeBean {

    private var noteModelList: List<SyncNoteModel>? = null
    private var tagModelList: List<SyncTagModel>? = null

    fun getNoteModels(): List<SyncNoteModel>? {
        return noteModelList
    }

    fun getTagModels(): List<SyncTagModel>? {
        return tagModelList
    }

    fun setNoteModels(models: List<SyncNoteModel>): SyncNoteTreeBean {
        noteModelList = models
        return this
    }

    fun setTagModels(models: List<SyncTagModel>?): SyncNoteTreeBean {
        tagModelList = models
        return this
    }


}
