/*
 * Data class with one flag that defaults to false when no argument is passed.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class EnableAdaptiveStrokeWidthEvent(val enabled: Boolean = false)
