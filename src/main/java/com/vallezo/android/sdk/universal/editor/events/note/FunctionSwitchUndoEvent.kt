/*
 * Holds no state, so every instance it creates is interchangeable with another.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class FunctionSwitchUndoEvent
