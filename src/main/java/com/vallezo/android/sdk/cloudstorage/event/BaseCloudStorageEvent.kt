/*
 * Base for cloud storage events, where a non-null throwable marks failure.
 */
package com.vallezo.android.sdk.cloudstorage.event

open class BaseCloudStorageEvent {
    var throwable: Throwable? = null

    fun isError(): Boolean {
        return throwable != null
    }
}
