/*
 * Declares no state, so every instance is interchangeable with any other.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HideEraseViewEvent
