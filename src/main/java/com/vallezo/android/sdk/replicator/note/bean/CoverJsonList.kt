/*
 * Pairs an optional cover model with its optional list of template resources; both stay null until
 * they are set.
 */
package com.vallezo.android.sdk.replicator.note.bean

import com.vallezo.android.sdk.replicator.note.db.model.CoverModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateResourceModel

class CoverJsonList {
    var coverModel: CoverModel? = null
    var templateResourceList: List<TemplateResourceModel>? = null
}
