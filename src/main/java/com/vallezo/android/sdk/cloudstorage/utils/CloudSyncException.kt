/*
 * Decides whether a throwable counts as a network-level sync failure.
 */
package com.vallezo.android.sdk.cloudstorage.utils

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object CloudSyncException {
    /**
     * Matches only the listed types and their subclasses. A null argument returns false, and so
     * does a wrapper whose cause is one of these types, because the cause chain is not checked.
     */
    fun isCloudSyncException(e: Throwable?): Boolean {
        return (e is ConnectException
                || e is SocketTimeoutException
                || e is SocketException
                || e is UnknownHostException)
    }
}
