/*
 * Result codes for a subscribe attempt, one value per outcome.
 */
package com.vallezo.android.sdk.mail.data

enum class SubscribeError {
    OK,
    DUPLICATE_URL,
    INVALID_URL,
    EMPTY_TITLE,
    DUPLICATE_TITLE,
    INVALID_USER,
    PARSE_FAILED,
    NETWORK_DISCONNECTED,
    UNKNOWN
}
