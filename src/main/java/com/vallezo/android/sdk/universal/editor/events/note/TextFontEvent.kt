/*
 * Holds a nullable FontInfo, so any reader must handle a null font.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.base.data.font.FontInfo

data class TextFontEvent(val fontInfo: FontInfo?)
