/*
 * A member-less signal asking for the selection bitmap to be updated.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class UpdateSelectionBitmapEvent
