/*
 * Holds one nullable payload of any type; equality delegates to the payload's own equals.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class DismissLongPressPopupEvent(val data: Any?)
