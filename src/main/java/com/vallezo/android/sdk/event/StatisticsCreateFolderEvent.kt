/*
 * Reports folder creation as folder_create, sending the FolderCreateFrom constant name in
 * lowercase.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.FolderCreateFrom

data class StatisticsCreateFolderEvent(
    private val folderCreateFrom: FolderCreateFrom
):BaseStatisticsEvent {
    override fun getEventId() = "folder_create"

    /**
     * The inferred MutableMap return type still satisfies the Map override.
     */
    override fun dataToMap() = mutableMapOf<String,String>().apply {
        this["folder_create_from"] = folderCreateFrom.name.lowercase()
    }
}
