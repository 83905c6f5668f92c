package com.onegravity.rteditor.converter.html

import android.text.style.CharacterStyle
import com.onegravity.rteditor.api.media.RTImage
import java.util.SortedSet

/**
 * Converts spanned text to Html.
 */
interface ISpannedToHtmlConverter {
    
    /**
     * Images found while converting, so it is complete only after convertText has run.
     */
    val imageList: List<RTImage>

    /**
     * Generate HTML based on a set of spans <spans> that are in the section that
     * starts with [start] and ends with [end].
     */
    fun convertText(spans: SortedSet<CharacterStyle>, start: Int, end: Int)
    
}
