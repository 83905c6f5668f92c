/*
 * Stores a requestCode integer exactly as passed, with no validation or default value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class PickInsertImageShapesEvent(val requestCode: Int)
