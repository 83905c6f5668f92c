/*
 * Data class event holding a connection flag that defaults to false.
 */
package com.vallezo.android.sdk.transfer.common.event

data class WifiApStateChangeEvent(val connected: Boolean = false)
