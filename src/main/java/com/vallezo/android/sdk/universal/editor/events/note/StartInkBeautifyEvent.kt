/*
 * Event carrying the language string for an ink beautify request.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class StartInkBeautifyEvent(val lang: String)
