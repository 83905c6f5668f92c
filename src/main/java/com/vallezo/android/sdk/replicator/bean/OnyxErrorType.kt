/*
 * Integer error codes for sync tasks, with helpers that group them. Push, pull and remove failures
 * count as retryable, while timeout and network failures count as network errors.
 */
package com.vallezo.android.sdk.replicator.bean

object OnyxErrorType {
    var NONE = 0
    var USER_STORAGE_TOO_LOW = 1
    var PUSH_DATA_ERROR = 2
    var PULL_DATA_ERROR = 3
    var NETWORK_ERROR = 4
    var TIMEOUT_ERROR = 5
    var EMPTY_SYNC_GATEWAY = 6
    var THUMBNAIL_CLOUD_FILE_NOT_EXIST = 7
    var REMOVE_DATA_ERROR = 8
    var NOT_COMMIT_POINT_SYNC_ERROR = 9
    var UNKNOWN_ERROR = 10


    fun canRetryError(type: Int): Boolean {
        return type == PUSH_DATA_ERROR || type == PULL_DATA_ERROR || type == REMOVE_DATA_ERROR
    }

    fun isNetworkError(type: Int): Boolean {
        return type == TIMEOUT_ERROR || type == NETWORK_ERROR
    }
}
