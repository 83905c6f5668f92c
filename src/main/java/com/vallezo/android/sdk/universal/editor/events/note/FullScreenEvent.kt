/*
 * Carries a single Boolean, isEnter, which is fixed when the instance is created.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class FullScreenEvent(val isEnter : Boolean)
