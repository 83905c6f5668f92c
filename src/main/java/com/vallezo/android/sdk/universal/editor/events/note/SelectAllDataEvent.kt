/*
 * The select flag has no default, so every caller must pass true or false.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class SelectAllDataEvent(val select: Boolean)
