/*
 * An Exception subclass rather than a plain event; its string argument becomes the message.
 */
package com.vallezo.android.sdk.reader.pagination

class PaginateTimeoutEvent(cause: String): java.lang.Exception(cause)
