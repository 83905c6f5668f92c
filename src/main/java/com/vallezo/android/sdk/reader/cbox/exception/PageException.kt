/*
 * Exception for page errors, with constructors for each combination of message and cause.
 */
package com.vallezo.android.sdk.reader.cbox.exception

class PageException : Exception {
    constructor()
    constructor(message: String?):super(message)
    constructor(message: String?, cause: Throwable?): super(message, cause)
    constructor(cause: Throwable?):super(cause)
}
