/*
 * Exception that carries a fileName property in addition to its message.
 */
package com.vallezo.android.sdk.data.serverconvert.exception

class ConvertException(val fileName: String, message: String) : Exception(message)
