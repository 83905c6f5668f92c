/*
 * Replicated cover category whose display title comes from localTitle, worked out on each read.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class CoverCategoryModel : BaseReplicatorModel() {
    var title: String = ""
    var orderIndex: Float = -1f
    var version: Int = 0
    var titleList: List<TitleModel> = listOf()
    var titleResName: String = ""
    var source: Int = 0

    /**
     * This is excluded from JSON in both directions and is derived by getLocalTitle from titleList
     * and title.
     */
    @get:JSONField(serialize = false, deserialize = false)
    val localTitle: String
        get() = getLocalTitle(titleList, title)

}
