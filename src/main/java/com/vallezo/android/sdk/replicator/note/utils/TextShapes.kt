/*
 * Scans HTML rich text for the font-family values in its inline style attributes and returns the
 * distinct font names it finds.
 */
package com.vallezo.android.sdk.replicator.note.utils

import com.vallezo.android.sdk.base.extension.addIfNotContains
import com.vallezo.android.sdk.base.extension.replaceLast
import org.jsoup.Jsoup

object TextShapes {

    const val SHAPE_EDIT_TEXT_SHAPE = 16

    fun parseTextShapeFontList(text: String?): List<String> {
        if(text == null) {
            return emptyList()
        }
        val list = mutableListOf<String>()
        // An empty search string matches any element's own text, so this visits every parsed
        // element.
        val document = Jsoup.parse(text)
        val elementsContainingOwnText = document.getElementsContainingOwnText("")
        elementsContainingOwnText.forEach { element ->
            val style = element.attr("style")
            if (style.contains("font-family:")) {
                // Takes the text after the first "font-family:", cuts it at the next ";" and trims
                // it; e.g. "color:red; font-family: Noto\ Sans; x" yields "Noto\ Sans".
                val fontFamilyValue = style?.split("font-family:")?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(1)?.split(";")?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)?.trim { it <= ' ' }
                fontFamilyValue?.let() { font ->
                    list.addIfNotContains(font)
                    // Names with an escaped space also get a second entry, built by replaceLast
                    // removing a backslash-space.
                    if (font.contains("\\ ")) {
                        val attrValue = font.replaceLast("\\ ", "")
                        list.addIfNotContains(attrValue)
                    }
                }
            }
        }
        return list
    }
}
