/*
 * Adds screen-side state to a synced note model: an orientation flag, sync progress, a saved
 * marker and a sort model. The copy constructor fills the inherited fields from another model
 * through updateModelField. The scene checks pass the inherited activeScene to NoteScene.
 */
package com.vallezo.android.sdk.replicator.note.bean

import android.content.res.ColorStateList
import com.blankj.utilcode.util.ColorUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.replicator.R
import com.vallezo.android.sdk.replicator.note.data.constant.NoteScene
import com.vallezo.android.sdk.replicator.note.db.model.SortModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.progress.bean.SyncDocProgress

class NoteModelBean:SyncNoteModel {
    var isPortrait = true
    var docProgress: SyncDocProgress? = null
    var saved = true
    var sortModel = SortModel()

    constructor() : super()

    constructor(bean: SyncNoteModel) {
        updateModelField(bean)
    }

    fun isDocumentNoteScene():Boolean {
        return isDocument && NoteScene.isNoteScene(activeScene)
    }

    fun isPdfScene(): Boolean {
        return NoteScene.isPdfScribbleScene(activeScene)
    }

    fun setNotSaved() {
        // saved starts true, and nothing in this class sets it back.
        saved = false
    }

    fun getIconColorStateList(): ColorStateList {
        // Applies the alpha value from resources to the inherited style colour. For example, an
        // alpha of 128 gives a half-transparent icon tint.
        val alpha = ResManager.getInteger(R.integer.tree_folder_icon_alpha)
        return ColorStateList.valueOf(ColorUtils.setAlphaComponent(style.color, alpha))
    }
}
