/*
 * Exception subclass whose four constructors pass a message, a cause, both or neither straight to
 * Exception.
 */
package com.vallezo.android.sdk.mail.exceptions

class AuthException : Exception {
    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(throwable: Throwable) : super(throwable)

    constructor(message: String?, throwable: Throwable) : super(message, throwable)
}
