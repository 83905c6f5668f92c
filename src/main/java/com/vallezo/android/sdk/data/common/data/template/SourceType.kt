/*
 * Groups integer template source codes: isOfficialType accepts OFFICIAL and CLOUD, and
 * getSourceTypeName yields the custom name only for LOCAL_CUSTOM_IMPORT.
 */
package com.vallezo.android.sdk.data.common.data.template

object SourceType {

    private const val OFFICIAL_TYPE_NAME = "official"
    private const val CUSTOM_TYPE_NAME = "custom"

    const val OFFICIAL: Int = 0
    const val LOCAL_CUSTOM_IMPORT: Int = 1

    const val CLOUD = 2
    const val MATERIALS = 3

    const val CUSTOM_PAGE = "custom_page"
    const val CUSTOM_COVER = "custom_cover"

    fun isOfficialType(type: Int): Boolean {
        return type == OFFICIAL || type == CLOUD
    }

    /**
     * MATERIALS, CLOUD and unknown codes all get the official name.
     */
    fun getSourceTypeName(type: Int): String {
        return if (type == LOCAL_CUSTOM_IMPORT) {
            CUSTOM_TYPE_NAME
        } else {
            OFFICIAL_TYPE_NAME
        }
    }
}
