/*
 * Exception subclass carrying only an optional message, with no code.
 */
package com.vallezo.android.sdk.data.common.exception

class ResponseException(message: String?) : Exception(message)
