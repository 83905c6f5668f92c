/*
 * Data class with one flag that stays false unless true is passed explicitly.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class EnableContinuousPageEvent(val enabled: Boolean = false)
