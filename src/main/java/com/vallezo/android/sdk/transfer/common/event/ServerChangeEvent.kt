/*
 * Data class event that holds one flag for a server enable change.
 */
package com.vallezo.android.sdk.transfer.common.event

data class ServerChangeEvent(val enable: Boolean)
