/*
 * Pairs one template model with its list of resource models; both stay null until they are set.
 */
package com.vallezo.android.sdk.replicator.note.bean

import com.vallezo.android.sdk.replicator.note.db.model.TemplateModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateResourceModel

class TemplateJsonList {
    var templateModel : TemplateModel? = null
    var templateResourceList : List<TemplateResourceModel>? = null
}
