/*
 * Integer direction of an OssTaskHolder transfer: push or pull.
 */
package com.vallezo.android.sdk.replicator.bean

object OssType {
    const val PUSH = 0
    const val PULL = 1
}
