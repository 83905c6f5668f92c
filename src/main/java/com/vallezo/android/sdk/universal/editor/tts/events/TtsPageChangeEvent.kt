/*
 * Data-class event with one Boolean flag; events with equal flags compare equal.
 */
package com.vallezo.android.sdk.universal.editor.tts.events

data class TtsPageChangeEvent(val differentPage: Boolean)
