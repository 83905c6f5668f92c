/*
 * Extension functions that read and write reader settings on Metadata. Each call wraps
 * extraAttributes in a fresh ThemeOption, DocumentOptions or PositionOption and delegates to it,
 * so these functions hold nothing between calls. Language is the one value kept in two places, the
 * language property and DocumentOptions, and the functions below treat the two differently.
 */
package com.vallezo.android.sdk.reader.extension

import com.vallezo.android.sdk.reader.data.CoverType
import com.vallezo.android.sdk.reader.data.DocumentOptions
import com.vallezo.android.sdk.reader.data.PositionOption
import com.vallezo.android.sdk.reader.data.ThemeOption
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleType
import com.vallezo.android.sdk.reader.db.model.Metadata

fun Metadata.containsDocThemeType(): Boolean = ThemeOption(extraAttributes).containsDocThemeType()

fun Metadata.getCoverType(): CoverType = DocumentOptions(extraAttributes).getCoverType()

fun Metadata.getCurrentPagePositionV3(): String = PositionOption(extraAttributes).getCurrentPagePositionV3()

fun Metadata.getDocThemeStyleType(): DocThemeStyleType? = ThemeOption(extraAttributes).getDocThemeStyleType()

/**
 * Reads only the language property, not the copy held in DocumentOptions.
 */
fun Metadata.getDocumentLanguage(): String = language

fun Metadata.getThemeId(): String = ThemeOption(extraAttributes).getThemeId()

/**
 * True if either place has a language, so this can be true while getDocumentLanguage returns an
 * empty string.
 */
fun Metadata.hasDocumentLanguage(): Boolean = language.isNotEmpty() || DocumentOptions(extraAttributes).hasDocumentLanguage()

fun Metadata.hasDocumentMetadata(): Boolean = DocumentOptions(extraAttributes).hasDocumentMetadata()

fun Metadata.saveCurrentPagePositionV3(positionStr: String) {
    PositionOption(extraAttributes).setCurrentPagePositionV3(positionStr)
}

fun Metadata.saveThemeInfo(docThemeStyleData: DocThemeStyleData) {
    ThemeOption(extraAttributes).saveThemeInfo(docThemeStyleData)
}

fun Metadata.setCoverType(coverType: CoverType) {
    DocumentOptions(extraAttributes).setCoverType(coverType)
}

fun Metadata.setDocumentLanguage(language: String) {
    // Writes both places so the property and DocumentOptions agree.
    this.language = language
    DocumentOptions(extraAttributes).setDocumentLanguage(language)
}

fun Metadata.setDocumentMetadata(has: Boolean) {
    DocumentOptions(extraAttributes).setDocumentMetadata(has)
}
