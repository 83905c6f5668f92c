/*
 * Names the cover and template category JSON files and holds the current revision each stored
 * revision is checked against.
 */
package com.vallezo.android.sdk.data.common.data.template

object TemplateCoverConstant {

    const val COVER_CATEGORY_JSON_FILE_NAME = "category_cover"
    const val TEMPLATE_CATEGORY_JSON_FILE_NAME = "category_template"

    const val COVER = "cover"
    const val TEMPLATE = "template"

    /**
     * 模板封面revision
     */
    const val CURRENT_COVER_REVISION = 17

    /**
     * 模板文件revision
     */
    const val CURRENT_TEMPLATE_REVISION = 24

    /**
     * Uses >=, so a revision newer than the current one also counts as latest.
     */
    fun isLatestCoverRevision(revision: Int): Boolean {
        return revision >= CURRENT_COVER_REVISION
    }

    fun isLatestTemplateRevision(revision: Int): Boolean {
        return revision >= CURRENT_TEMPLATE_REVISION
    }
}
