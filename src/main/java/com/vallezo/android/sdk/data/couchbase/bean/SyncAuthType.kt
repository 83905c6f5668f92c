/*
 * Integer codes for SyncGateway.authType, whose default of 0 matches SESSION_TYPE.
 */
package com.vallezo.android.sdk.data.couchbase.bean

object SyncAuthType {
    const val SESSION_TYPE = 0
    const val PASSWORD_TYPE = 1
}
