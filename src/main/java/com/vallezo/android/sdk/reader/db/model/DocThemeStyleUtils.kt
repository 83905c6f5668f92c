/*
 * Picks default theme styles and lists the styles that apply to each DocLayoutType. Reflowable
 * text and fixed-layout documents each get two lists: the full set of usable styles and a separate
 * set offered for display. displayDocThemeStyleTypeName turns the display set into enum name
 * strings.
 */
package com.vallezo.android.sdk.reader.db.model

import com.vallezo.android.sdk.reader.data.DocLayoutType

object DocThemeStyleUtils {

    /**
     * With no argument this yields DEFAULT; FIXED yields FIXED_LAYOUT_DEFAULT.
     */
    fun defaultDocThemeStyleType(docLayoutType: DocLayoutType = DocLayoutType.TEXT_REFLOW): DocThemeStyleType {
        return when (docLayoutType) {
            DocLayoutType.TEXT_REFLOW -> defaultReflowDocThemeStyleType()
            DocLayoutType.FIXED -> defaultFixedLayoutDocThemeStyleType()
        }
    }

    fun defaultReflowDocThemeStyleType(): DocThemeStyleType {
        return DocThemeStyleType.DEFAULT
    }

    fun defaultFixedLayoutDocThemeStyleType(): DocThemeStyleType {
        return DocThemeStyleType.FIXED_LAYOUT_DEFAULT
    }

    fun textReflowLayoutDocThemeStyleType(): List<DocThemeStyleType> {
        return listOf(
                DocThemeStyleType.DEFAULT,
                DocThemeStyleType.RETRO,
                DocThemeStyleType.FOCUS,
                DocThemeStyleType.RELAX,
                DocThemeStyleType.PRIVATE)
    }

    /**
     * Holds only FIXED_LAYOUT_DEFAULT, while the display list below adds TEXTURE and SOFTEN.
     */
    fun fixedLayoutDocThemeStyleType(): List<DocThemeStyleType> {
        return listOf(DocThemeStyleType.FIXED_LAYOUT_DEFAULT)
    }

    /**
     * Matches the reflow list above except that PRIVATE is left out.
     */
    fun displayTextReflowLayoutDocThemeStyleType(): List<DocThemeStyleType> {
        return listOf(
                DocThemeStyleType.DEFAULT,
                DocThemeStyleType.RETRO,
                DocThemeStyleType.FOCUS,
                DocThemeStyleType.RELAX)
    }

    fun displayFixedLayoutDocThemeStyleType(): List<DocThemeStyleType> {
        return listOf(
                DocThemeStyleType.FIXED_LAYOUT_DEFAULT,
                DocThemeStyleType.FIXED_LAYOUT_TEXTURE,
                DocThemeStyleType.FIXED_LAYOUT_SOFTEN)
    }

    /**
     * For example, FIXED gives ["FIXED_LAYOUT_DEFAULT", "FIXED_LAYOUT_TEXTURE",
     * "FIXED_LAYOUT_SOFTEN"] as plain enum names.
     */
    fun displayDocThemeStyleTypeName(docLayoutType: DocLayoutType = DocLayoutType.TEXT_REFLOW): List<String> {
        return when (docLayoutType) {
            DocLayoutType.TEXT_REFLOW -> displayTextReflowLayoutDocThemeStyleType().map { it.name }
            DocLayoutType.FIXED -> displayFixedLayoutDocThemeStyleType().map { it.name }
        }
    }
}
