/*
 * Reads, writes and checks two page position strings kept in the repo under separate tags, holding
 * no state itself; each V2 method touches only the V2 tag and each V3 method only the V3 tag.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo

class PositionOption(var repo: MetaExtraAttributesRepo) {

    companion object {
        const val CURRENT_PAGE_POSITION_V2_TAG = "current_page_position_v2"
        const val CURRENT_PAGE_POSITION_V3_TAG = "current_page_position_v3"
    }

    fun getCurrentPagePositionV2(): String {
        return repo.getString(CURRENT_PAGE_POSITION_V2_TAG)
    }

    fun getCurrentPagePositionV3(): String {
        return repo.getString(CURRENT_PAGE_POSITION_V3_TAG)
    }

    fun hasCurrentPagePositionV2(): Boolean {
        return repo.contains(CURRENT_PAGE_POSITION_V2_TAG)
    }

    fun hasCurrentPagePositionV3(): Boolean {
        return repo.contains(CURRENT_PAGE_POSITION_V3_TAG)
    }

    /**
     * A null argument is written as an empty string, so putString never receives null; the same
     * holds for the V3 setter.
     */
    fun setCurrentPagePositionV2(pagePositionV2: String?) {
        repo.putString(CURRENT_PAGE_POSITION_V2_TAG, pagePositionV2 ?: "")
    }

    fun setCurrentPagePositionV3(pagePositionV3: String?) {
        repo.putString(CURRENT_PAGE_POSITION_V3_TAG, pagePositionV3 ?: "")
    }
}
