/*
 * A data record pairing a quote-card style name with its fonts; the companion constants are the
 * known style names.
 */
package com.vallezo.android.sdk.reader.db.model

data class QuoteCardStyleEntity(val style: String, val fonts: List<QuoteCardStyleFont>) : ReaderBaseData(11) {

    companion object {
        const val SIMPLE = "simple"
        const val NATURE = "nature"
        const val VINTAGE = "vintage"
        const val PHOTO = "photo"
    }
}
