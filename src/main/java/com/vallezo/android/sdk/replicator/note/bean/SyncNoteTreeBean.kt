/*
 * Groups synced note models and tag models, which both start as null; each chained setter assigns
 * one list and returns this bean.
 */
package com.vallezo.android.sdk.replicator.note.bean

import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel

class SyncNoteTreeBean {

    var noteModels: List<SyncNoteModel>? = null
    var tagModels: List<SyncTagModel>? = null

    /**
     * The JVM name is changed so this method does not clash with the property's generated setter,
     * which has the same parameters.
     */
    @JvmName("setNoteModelsChained")
    fun setNoteModels(models: List<SyncNoteModel>): SyncNoteTreeBean {
        noteModels = models
        return this
    }

    @JvmName("setTagModelsChained")
    fun setTagModels(models: List<SyncTagModel>?): SyncNoteTreeBean {
        tagModels = models
        return this
    }
}
