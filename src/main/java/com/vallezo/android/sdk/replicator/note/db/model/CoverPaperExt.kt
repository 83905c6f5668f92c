/*
 * Extension helpers over cover and template models: source checks and conversions from category
 * models to display beans. Both conversions copy the id and source type and take localTitle as the
 * title. For source 0 they then replace that title with the string resource named by titleResName.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.replicator.note.bean.CoverCategory
import com.vallezo.android.sdk.replicator.note.bean.TemplateCategory

fun CoverCategoryModel.isOfficial(): Boolean {
    return source == 0
}

fun TemplateCategoryModel.isOfficial(): Boolean {
    return source == 0
}

fun CoverCategoryModel.convertToCoverCategory(): CoverCategory {
    return CoverCategory().also {
        it.uniqueId = this.uniqueId
        it.title = this.localTitle
        it.type = this.source
        if (this.isOfficial()) {
            // If the resource lookup yields null, the title becomes empty rather than keeping
            // localTitle.
            it.title = ResManager.getStringSafely(this.titleResName) ?: ""
        }
    }
}

fun TemplateCategoryModel.convertToTemplateCategory(): TemplateCategory {
    return TemplateCategory().also {
        it.uniqueId = this.uniqueId
        it.title = this.localTitle
        it.type = this.source
        if (this.isOfficial()) {
            it.title = ResManager.getStringSafely(this.titleResName) ?: ""
        }
    }
}

fun CoverModel.isCloud(): Boolean {
    return source == 2
}

fun TemplateModel.isCloud(): Boolean {
    return source == 2
}
