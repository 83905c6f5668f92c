/*
 * Pairs a selection with the position to continue from, plus end flags and chapter details that
 * default to -1 and null.
 */
package com.vallezo.android.sdk.reader.api

/**
 * As a data class, equality and copy cover all eight constructor properties.
 */
data class ReaderSentence(var readerSelection: ReaderSelection,
                          var nextPosition: ReaderPosition,
                          var endOfScreen: Boolean = false,
                          var endOfDocument: Boolean = false,
                          var chapterIndex: Int = -1,
                          var chapterStart: Int = -1,
                          var chapterEnd: Int = -1,
                          var chapterName: String? = null)
