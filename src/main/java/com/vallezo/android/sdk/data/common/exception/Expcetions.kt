/*
 * Extension predicates that classify a caught exception by its runtime type; subclasses of the
 * listed classes also match.
 */
package com.vallezo.android.sdk.data.common.exception

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun IOException.isFileAlreadyExistsException(): Boolean {
    // Both the java.nio.file and kotlin.io classes are checked.
    return this is java.nio.file.FileAlreadyExistsException
            || this is kotlin.io.FileAlreadyExistsException

}

fun Throwable.isNetworkErrorException(): Boolean {
    return this is UnknownHostException || this is ConnectException || this is SocketTimeoutException
}
