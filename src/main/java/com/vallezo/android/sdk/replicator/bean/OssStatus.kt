/*
 * Integer lifecycle states an OssTaskHolder moves through during a transfer.
 */
package com.vallezo.android.sdk.replicator.bean

object OssStatus {
    const val PENDING = 0
    const val PUSHING = 1
    const val PULLING = 2
    const val SUCCESS = 3
    const val ERROR = 4
}
