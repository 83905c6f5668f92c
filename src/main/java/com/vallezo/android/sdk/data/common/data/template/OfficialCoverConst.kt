/*
 * Maps the simple cover title tag to color index 1 and re-exposes the SIMPLE category name.
 */
package com.vallezo.android.sdk.data.common.data.template

object OfficialCoverConst {

    private const val COVER_SIMPLE_TITLE_TAG_TITLE = "cover_simple_title_tag"
    private const val COVER_SIMPLE_TITLE_TAG_COLOR_INDEX = 1
    const val CATEGORY_SIMPLE = CoverCategoryValue.SIMPLE

    /**
     * Holds a single entry, so any other tag looks up null.
     */
    val map: Map<String, Int> = mapOf(
            COVER_SIMPLE_TITLE_TAG_TITLE to COVER_SIMPLE_TITLE_TAG_COLOR_INDEX
    )


}
