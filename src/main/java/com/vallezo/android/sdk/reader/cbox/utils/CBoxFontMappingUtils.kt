/*
 * Copies a reader text style's font settings onto an engine text style. External fonts are cut to
 * the first five, and the engine's style and tag mappings are cleared and refilled. All heading
 * tags share one merged font list, and all block tags share another.
 */
package com.vallezo.android.sdk.reader.cbox.utils

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.reader.api.ReaderTextStyle

object CBoxFontMappingUtils {

    const val MAX_EXPAND_FONT_SIZE = 5

    private val headingTags = setOf("h1","h2","h3","h4","h5","h6")

    private val blockTags = setOf("div","p","span","td","address","ul")


    /**
     * For each tag with a mapping, takes its related fonts plus its font path when that is
     * non-empty, then removes duplicates; e.g. h1 {relate [A], path B} and h2 {relate [A]} give
     * [A, B].
     */
    private fun collectRelateFonts(style: ReaderTextStyle, tags: Set<String>): List<String> {
        return tags.mapNotNull { tag -> style.tagFontMapping[tag] }
            .flatMap { entry -> if (entry.fontPath.isNullOrEmpty()) entry.relateFonts else entry.relateFonts + entry.fontPath.orEmpty() }
            .distinct()
    }

    fun convertFontMapping(engineStyle: com.vallezo.engine.sdk.ReaderTextStyle, style: ReaderTextStyle) {
        engineStyle.externalFonts = style.externalFonts.take(MAX_EXPAND_FONT_SIZE)
        engineStyle.styleFontMapping.clear()
        engineStyle.tagFontMapping.clear()
        style.styleFontMapping.forEach { (_, value) -> engineStyle.addStyleFontMapping(CBoxUtils.convert(value)) }
        listOf(headingTags, blockTags).forEach { tags ->
            collectRelateFonts(style, tags).takeIf { it.isNonBlank() }?.let { fonts ->
                tags.forEach { tag -> engineStyle.tagFontMapping.put(tag, fonts) }
            }
        }
    }
}
