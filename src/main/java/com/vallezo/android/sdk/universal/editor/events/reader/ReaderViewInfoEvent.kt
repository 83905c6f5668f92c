/*
 * Pairs reader view info with a flag that defaults to false.
 */
package com.vallezo.android.sdk.universal.editor.events.reader

import com.vallezo.android.sdk.reader.data.ReaderViewInfo

data class ReaderViewInfoEvent(val readerViewInfo: ReaderViewInfo, val isDocumentInit: Boolean = false)
