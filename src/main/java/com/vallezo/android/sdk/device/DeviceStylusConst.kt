/*
 * Holds the keys under which the three stylus button settings are stored.
 */
package com.vallezo.android.sdk.device

/**
 * store stylus settings
 */
object DeviceStylusConst {
    const val SETTINGS_STYLUS_DOUBLE_CLICK: String = "settings_stylus_double_click"
    const val SETTINGS_STYLUS_PRIMARY_CLICK: String = "settings_stylus_primary_click"
    const val SETTINGS_STYLUS_SECONDARY_CLICK: String = "settings_stylus_secondary_click"
}
