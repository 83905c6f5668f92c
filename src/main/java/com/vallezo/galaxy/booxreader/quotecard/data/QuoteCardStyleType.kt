/*
 * Names the four style families and gives each one a display-name string, the preset list from the
 * matching QuoteCardStyle companion, and the font that every style in it reports.
 */
package com.vallezo.galaxy.booxreader.quotecard.data

import com.vallezo.galaxy.booxreader.R

enum class QuoteCardStyleType(val nameRes: Int, val list: List<QuoteCardStyle>, val font: QuoteCardFont) {
    SIMPLE(R.string.simple, QuoteCardStyle.Simple.styles, QuoteCardFont.Simple),
    PHOTO(R.string.photo, QuoteCardStyle.Photo.styles, QuoteCardFont.Photo),
    VINTAGE(R.string.vintage, QuoteCardStyle.Vintage.styles, QuoteCardFont.Vintage),
    NATURE(R.string.nature, QuoteCardStyle.Nature.styles, QuoteCardFont.Nature)
}
