/*
 * Pairs the touch data that starts erasing with an untyped, nullable quitEvent.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.geometry.data.TouchData

class StartErasingArgs(val touchData: TouchData, val quitEvent: Any?)
