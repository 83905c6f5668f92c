/*
 * Turns a generic CloudFileQueryArgs into list parameters for the drive: page size, cursor, a sort
 * expression and a filter string. from() is the entry point. It calls toOrderBy, then builds the
 * filter through appendQuery, storing each result back in queryParam so the conditions add up,
 * joined by " and ".
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import kotlin.math.min

class HuaweiYunQueryArgs {
    var queryParam: String? = null
    var orderBy: String? = null
    var cursor: String? = null
    var pageSize: Int = 100
    var parentFileId: String = "root"

    companion object{
        const val QUERY_PARENT_FOLDER = "parentFolder"
        const val QUERY_PARENT_MIMETYPE = "mimeType"
        const val SORT_ORDER_DESC = "desc,"
        const val FILE_NAME = "fileName"
        const val EDITED_TIME = "editedTime"
        const val CREATED_TIME = "createdTime"
        const val SIZE = "size"

        /**
         * Gives "<field> <order>". For example, Name with Desc gives "fileName desc,". An
         * ascending sort adds nothing, so Name gives "fileName " with a trailing space. Any sortBy
         * not listed falls back to editedTime.
         */
        fun toOrderBy(cloudFileArgs: CloudFileQueryArgs): String {
            val order = when (cloudFileArgs.order){
                SortOrder.Desc-> SORT_ORDER_DESC
                else -> ""
            }
            val sortBy = when (cloudFileArgs.sortBy) {
                SortBy.Name -> FILE_NAME
                SortBy.Size -> SIZE
                SortBy.CreationTime -> CREATED_TIME
                else -> EDITED_TIME
            }
            return "$sortBy $order"
        }
        fun from(cloudFileArgs: CloudFileQueryArgs): HuaweiYunQueryArgs {
            var args = HuaweiYunQueryArgs()
            // Caps the page size at 100: a limit of 250 becomes 100, and 20 stays 20.
            args.pageSize = min(100,cloudFileArgs.limit)
            args.cursor = cloudFileArgs.cursor
            args.orderBy = toOrderBy(cloudFileArgs)
            // The parent condition is added only when parentId is non-empty and filterParent is
            // false.
            if (!cloudFileArgs.parentId.isNullOrEmpty() && cloudFileArgs.filterParent == false){
                args.queryParam = args.appendQuery("'${cloudFileArgs.parentId}' in $QUERY_PARENT_FOLDER")
            }
            if (!cloudFileArgs.query.isNullOrEmpty()){
                // precisionSearch picks exact match or substring: query abc gives "fileName =
                // 'abc'" or "fileName contains 'abc'".
                args.queryParam = args.appendQuery("$FILE_NAME${if (cloudFileArgs.precisionSearch) " = " else " contains "}" +
                        "'${cloudFileArgs.query}'")
            }
            if (!cloudFileArgs.mimeType.isNullOrEmpty()){
                args.queryParam = args.appendQuery("$QUERY_PARENT_MIMETYPE = '${cloudFileArgs.mimeType}'")
            }
            return args
        }
    }

    /**
     * Returns the joined string without changing queryParam, so the caller must assign the result.
     */
    fun appendQuery(queryCondition:String): String {
        return if (queryParam.isNullOrEmpty()){
            queryCondition
        }else{
            queryParam + " and "+queryCondition
        }
    }
}
