/*
 * Event carrying a single userProvider flag for starting the erase handler.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class StartEraseHandlerEvent(val userProvider: Boolean)
