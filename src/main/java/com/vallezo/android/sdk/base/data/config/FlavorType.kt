/*
 * Enum with two constants, OVERSEAS and DOMESTIC, and no other members.
 */
package com.vallezo.android.sdk.base.data.config

enum class FlavorType {
    OVERSEAS, DOMESTIC
}
