/*
 * Keeps these spellings in one object so that request building and JSON reading use identical
 * strings and numbers.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive

/**
 * Keys and values for Microsoft Graph requests and responses.
 */
object OneDriverConstants {
    /**
     * OData filter that keeps only items that have a file facet or a folder facet.
     */
    const val CLOUD_QUERY_FILTER = "file ne null or folder ne null"

    const val QUERY_FOLDER_ONLY = "folder ne null"
    const val QUERY_FILE_ONLY = "file ne null"
    const val FILE_QUERY_LIMIT = 1000
    const val FOLDER_QUERY_LIMIT = 100

    /**
     * Field names of the OAuth2 token response.
     */
    const val ACCESS_TOKEN = "access_token"
    const val TOKEN_TYPE = "token_type"
    const val EXPIRES_IN = "expires_in"
    const val REFRESH_TOKEN = "refresh_token"

    const val ERROR_DESCRIPTION = "error_description"
    const val ERROR_CODES = "error_codes"

    const val GRAPH_DOWNLOAD_URL = "@microsoft.graph.downloadUrl"
    const val LAST_MODIFIED_DATE_TIME = "lastModifiedDateTime"

    const val ODATA_TYPE = "@odata.type"
    const val ODATA_COUNT = "@odata.count"
    /**
     * A page of results carries this key only when more pages follow.
     */
    const val ODATA_NEXT_LINK = "@odata.nextLink"
    const val PARENT_REFERENCE = "parentReference"

    const val GRAPH_UPLOAD_PROPERTIES = "microsoft.graph.driveItemUploadableProperties"
    /**
     * Paired with fail, rename or replace to tell Graph what to do when the target name already
     * exists.
     */
    const val GRAPH_CONFLICT_BEHAVIOR = "@microsoft.graph.conflictBehavior"
    const val CONFLICT_BEHAVIOR_FAIL = "fail"
    const val CONFLICT_BEHAVIOR_RENAME = "rename"
    const val CONFLICT_BEHAVIOR_REPLACE = "replace"

    const val TOP = "top"
    const val FILTER = "filter"
    /**
     * The escape keeps $ literal instead of starting a Kotlin template.
     */
    const val SKIPTOKEN = "\$skipToken"
    const val ORDERBY = "orderby"

    const val OPERATION_STATUS_PROGRESS = "inProgress"
    const val OPERATION_STATUS_COMPLETED = "completed"

    const val QUERY_MAX_LIMIT = 1000

    const val ORGANIZATION_ACCOUNT_SUFFIX = "onmicrosoft.com"
}
