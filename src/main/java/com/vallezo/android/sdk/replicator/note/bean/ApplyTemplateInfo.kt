/*
 * Mutable data holder pairing an optional cover template and paper template with an applyAllPaper
 * flag defaulting to false.
 */
package com.vallezo.android.sdk.replicator.note.bean

import com.vallezo.android.sdk.data.common.data.TemplateJsonBean

data class ApplyTemplateInfo (
    var coverTemplateJsonBean: TemplateJsonBean? = null,
    var paperTemplateJsonBean: TemplateJsonBean? = null,
    var applyAllPaper: Boolean = false
)
