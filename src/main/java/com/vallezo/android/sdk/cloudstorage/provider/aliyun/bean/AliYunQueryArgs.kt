/*
 * Builds the list or search parameters for the drive from the SDK's generic CloudFileQueryArgs.
 * from fills in paging, parent and sort. When a search term is present, it also writes a query
 * expression and folds the sort direction into orderBy.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.Serializable
import java.util.Locale
import org.apache.commons.lang3.StringUtils

class AliYunQueryArgs : Serializable {
    @JSONField(alternateNames = ["drive_id"])
    var driveId: String? = null
    @JSONField(alternateNames = ["parent_file_id"])
    var parentFileId: String

    /**
     * Query expression, e.g. name match 'abc' and parent_file_id = 'root'.
     */
    var query: String? = null

    var type: String
    var category: String? = null
    var marker: String? = null
    var limit: Int? = null

    @JSONField(alternateNames = ["order_by"])
    var orderBy: String

    @JSONField(alternateNames = ["order_direction"])
    var orderDirection: String? = null
    var fields: String? = null

    /**
     * Defaults are orderBy name, orderDirection DESC, parentFileId root and type all, so a bare
     * instance lists the root folder.
     */
    init {
        orderBy = SortBy.Name.name.lowercase(Locale.ROOT)
        orderDirection = SortOrder.Desc.name.uppercase(Locale.ROOT)
        parentFileId = "root"
        type = "all"
    }

    /**
     * The JSON round trip yields a separate instance, so changing the copy leaves this one
     * unchanged.
     */
    fun copy(): AliYunQueryArgs {
        return JSONUtils.parseObject(JSONUtils.toJson(this), AliYunQueryArgs::class.java)!!
    }

    companion object {
        const val NAME_TAG = "name"
        const val CREATED_AT = "created_at"
        const val UPDATED_AT = "updated_at"
        const val PARENT_FILE_ID_TAG = "parent_file_id"
        fun from(driveId: String?, cloudFileArgs: CloudFileQueryArgs): AliYunQueryArgs {
            val args = AliYunQueryArgs()
            args.driveId = driveId
            // Caps the page size at 100, so a requested limit of 250 becomes 100.
            args.limit = Math.min(100, cloudFileArgs.limit)
            args.marker = cloudFileArgs.cursor
            args.parentFileId = cloudFileArgs.parentId ?: "root"
            args.orderDirection = StringUtils.upperCase(cloudFileArgs.order.name)
            args.orderBy = sortByToQueryField(cloudFileArgs.sortBy)
            if (StringUtils.isNotBlank(cloudFileArgs.query)) {
                // Example: the term abc gives name match 'abc', or name = 'abc' when
                // precisionSearch is true.
                args.query = NAME_TAG + (if (cloudFileArgs.precisionSearch) " = " else " match ") + '\''.toString() + cloudFileArgs.query + '\''.toString()
                // During a search the direction is appended to orderBy, for example name DESC, and
                // orderDirection is cleared.
                args.orderBy += " " + args.orderDirection
                args.orderDirection = null
                // Limits the search to the parent folder when a parent id is given or filterParent
                // is false. With no parent id, this adds parent_file_id = 'root'.
                if (StringUtils.isNotBlank(cloudFileArgs.parentId) || !cloudFileArgs.filterParent) {
                    args.query += " and $PARENT_FILE_ID_TAG = '" + args.parentFileId + "'"
                }
            }
            return args
        }

        /**
         * Maps Name and Size to their lowercased names, CreationTime to created_at, and every
         * other value to updated_at.
         */
        fun sortByToQueryField(sortBy: SortBy): String {
            val field = when (sortBy) {
                SortBy.Name -> {
                    SortBy.Name.name
                }
                SortBy.Size -> {
                    SortBy.Size.name
                }
                SortBy.CreationTime -> {
                    CREATED_AT
                }
                else -> {
                    UPDATED_AT
                }
            }
            return StringUtils.lowerCase(field)
        }
    }
}
