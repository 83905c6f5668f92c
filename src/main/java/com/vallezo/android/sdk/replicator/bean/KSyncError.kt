/*
 * Holds a sync error as text plus a resource name, package and format arguments.
 */
package com.vallezo.android.sdk.replicator.bean

class KSyncError {
    var errorMsg: String = ""
    var errorResName: String = ""
    var errorPackageName: String = ""
    var errorFormatArgs: List<Any>? = null
}
