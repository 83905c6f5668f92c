/*
 * Replicated template category record that holds source, version, title data and a sort order.
 * localTitle is computed from titleList with title as the other input, and the getter annotation
 * keeps it out of JSON.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class TemplateCategoryModel : BaseReplicatorModel() {

    /**
     * Template source
     */
    var source: Int = 0

    /**
     * Template version
     */
    var version: Int = 0

    var title: String = ""

    var titleResName: String = ""

    var orderIndex: Float = -1f

    var titleList: List<TitleModel> = emptyList()

    @get:JSONField(serialize = false, deserialize = false)
    val localTitle: String
        get() = getLocalTitle(titleList, title)
}
