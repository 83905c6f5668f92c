/*
 * Distinguishes the two application flavours, note and reader.
 */
package com.vallezo.android.sdk.universal.editor.config

enum class AppType { NOTE, READER }
