/*
 * Declares a class with no fields, so its instances carry no data.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class StartTextSelectionHandlerEvent
