/*
 * Builds a runtime exception that carries a type string, an int code and an ignorable flag. The
 * constructors are private, so callers use the companion's of overloads. Each overload passes its
 * defaults down to the three-argument form or the four-argument Throwable form. ignorable later
 * lets handlers test the flag, even when the exception is wrapped in a CompositeException.
 */
package com.vallezo.android.sdk.base.common.error

import io.reactivex.rxjava3.exceptions.CompositeException

class OnyxException : RuntimeException {

    var ignorable: Boolean = false

    var type: String = BaseError.UNDEFINED

    var code = BaseError.ERROR

    private constructor(message: String) : super(message)

    private constructor(e: Throwable, message: String) : super(message, e)

    // Sets the ignorable flag and returns this exception for chaining.
    fun withIgnorable(ignorable: Boolean): OnyxException {
        this.ignorable = ignorable
        return this
    }

    companion object {

        /**
         * A single shared instance whose type and message are both None and whose code is SUCCESS.
         */
        val NONE: OnyxException = of(BaseError.NONE, BaseError.NONE, BaseError.SUCCESS)

        /**
         * The same string serves as type and message, so of("Action Abort") gets code ERROR.
         */
        fun of(typeAndMessage: String): OnyxException {
            return of(typeAndMessage, typeAndMessage)
        }

        fun of(
            type: String,
            message: String,
        ): OnyxException {
            return of(type, message, BaseError.ERROR)
        }

        fun of(
            type: String,
            message: String,
            code: Int,
        ): OnyxException {
            val e = OnyxException(message)
            e.type = type
            e.code = code
            return e
        }

        /**
         * The type comes from the throwable's simple class name, for example
         * IllegalStateException.
         */
        fun of(e: Throwable): OnyxException {
            val type = e.javaClass.simpleName
            return of(e, type, e.message, BaseError.ERROR)
        }

        fun of(
            e: Throwable,
            message: String,
        ): OnyxException {
            val type = e.javaClass.simpleName
            return of(e, type, message, BaseError.ERROR)
        }

        fun of(
            e: Throwable,
            type: String,
            message: String?,
            code: Int,
        ): OnyxException {
            // An existing OnyxException is returned unchanged, keeping its own type, code and
            // message, and the arguments are ignored.
            if (e is OnyxException) return e
            // A null message becomes an empty string, and e is kept as the cause.
            val exception = OnyxException(e, message ?: "")
            exception.type = type
            exception.code = code
            return exception
        }

        // Unwraps CompositeException causes before checking the ignorable flag.
        fun ignorable(e: Throwable): Boolean {
            return when (e) {
                is CompositeException -> ignorable(e.cause!!)
                is OnyxException -> e.ignorable
                else -> false
            }
        }
    }
}
