/*
 * Carries a single Boolean, isPressed, which is fixed when the instance is created.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class FunctionLongPressEraserEvent(val isPressed: Boolean)
