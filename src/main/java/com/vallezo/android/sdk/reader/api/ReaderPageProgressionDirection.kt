/*
 * Page turning order: left-to-right or right-to-left.
 */
package com.vallezo.android.sdk.reader.api

enum class ReaderPageProgressionDirection {
    LTR,
    RTL,
}
