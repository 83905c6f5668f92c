package com.vallezo.android.sdk.commom.event

/**
 * not mean the dialog visibility is changed, only mean dialog pop/dismiss.
 */
data class DialogChangedEvent(val show: Boolean = true)
