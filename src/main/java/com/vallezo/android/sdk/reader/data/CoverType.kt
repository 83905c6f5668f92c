/*
 * Cover kinds that DocumentOptions stores by name, reading unknown names as NONE.
 */
package com.vallezo.android.sdk.reader.data

enum class CoverType {
    NONE,
    ERROR,
    DOCUMENT,
    CUSTOM
}
