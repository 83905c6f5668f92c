/*
 * Carries one click key string, and events with equal keys compare equal.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class FingerClickEvent(val clickKey: String)
