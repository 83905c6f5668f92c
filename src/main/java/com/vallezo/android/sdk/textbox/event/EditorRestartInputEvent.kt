/*
 * Event with no fields; its type alone is the signal.
 */
package com.vallezo.android.sdk.textbox.event

class EditorRestartInputEvent {
}
