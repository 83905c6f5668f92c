/*
 * Adds screen-side state to a synced tag model. The copy constructor fills the inherited fields
 * from another model through updateModelField, and a saved flag can be cleared to mark changes.
 * The icon tint combines the inherited style colour with the tag-icon alpha from resources.
 */
package com.vallezo.android.sdk.replicator.note.bean

import android.content.res.ColorStateList
import com.blankj.utilcode.util.ColorUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.replicator.R
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel

class NoteTagBean : SyncTagModel {
    var saved = true

    constructor() : super()

    constructor(bean: SyncTagModel) {
        updateModelField(bean)
    }

    fun setNotSaved() {
        saved = false
    }

    fun getIconColorStateList(): ColorStateList {
        val alpha = ResManager.getInteger(R.integer.tree_tag_icon_alpha)
        return ColorStateList.valueOf(ColorUtils.setAlphaComponent(style.color, alpha))
    }
}
