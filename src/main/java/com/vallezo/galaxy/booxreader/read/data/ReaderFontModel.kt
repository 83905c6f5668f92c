/*
 * Holds a document language together with its mutable list of reader fonts.
 */
package com.vallezo.galaxy.booxreader.read.data

class ReaderFontModel(
    val docLanguage: String = "",
    val fontList: MutableList<ReaderFontInfo> = mutableListOf(),
)
