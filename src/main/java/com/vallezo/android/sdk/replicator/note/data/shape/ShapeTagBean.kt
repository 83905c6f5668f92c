/*
 * Wraps a shape's tag list; cloning builds a new bean and fills it with clones of each
 * SyncTagModel rather than sharing them.
 */
package com.vallezo.android.sdk.replicator.note.data.shape

import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel

class ShapeTagBean : Cloneable {

    val tagList: MutableList<SyncTagModel> = mutableListOf()

    public override fun clone(): ShapeTagBean {
        val bean = ShapeTagBean()
        bean.tagList.addAll(tagList.asSequence().map { it.clone() }.toList())
        return bean
    }

}
