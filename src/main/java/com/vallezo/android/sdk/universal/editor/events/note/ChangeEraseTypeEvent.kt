/*
 * Carries an erase type code, and activeUserProvider defaults to true.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeEraseTypeEvent(val eraseType: Int, val activeUserProvider: Boolean = true)
