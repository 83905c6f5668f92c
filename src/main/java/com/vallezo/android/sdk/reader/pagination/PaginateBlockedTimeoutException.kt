/*
 * Exception subclass whose single string argument becomes the exception's message, not a cause.
 */
package com.vallezo.android.sdk.reader.pagination

class PaginateBlockedTimeoutException(cause: String): java.lang.Exception(cause)
