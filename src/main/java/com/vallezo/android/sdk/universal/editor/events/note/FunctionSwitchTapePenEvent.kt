/*
 * Declares no fields, so its meaning rests entirely on the class type.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class FunctionSwitchTapePenEvent
