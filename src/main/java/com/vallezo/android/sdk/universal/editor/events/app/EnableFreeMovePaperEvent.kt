/*
 * Carries one Boolean flag, which is false when the event is built without arguments.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class EnableFreeMovePaperEvent(val enabled : Boolean = false)
