/*
 * Declares no state at all, so every instance of it is interchangeable.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class FunctionScreenShotEvent
