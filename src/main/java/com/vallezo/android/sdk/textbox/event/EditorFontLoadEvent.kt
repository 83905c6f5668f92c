/*
 * Plain event object that carries one result string and has no behavior.
 */
package com.vallezo.android.sdk.textbox.event

class EditorFontLoadEvent(val result: String) {
}
