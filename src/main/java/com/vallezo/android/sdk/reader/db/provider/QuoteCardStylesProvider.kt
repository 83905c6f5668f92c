/*
 * Stores and lists quote card style entities in the QUOTE_CARD_FONT_MODEL collection, obtained
 * through ensureCollection each time it is needed. Loading runs the given query against that
 * collection and maps the rows to QuoteCardStyleEntity, while syncFontList saves a whole list into
 * it.
 */
package com.vallezo.android.sdk.reader.db.provider

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.db.model.QuoteCardStyleEntity

class QuoteCardStylesProvider(
    couchHolder: CouchHolder
) : BaseCouchProvider(couchHolder) {

    fun loadList(): List<QuoteCardStyleEntity> = loadList(CBQueryArgs())

    fun loadList(cbQueryArgs: CBQueryArgs): List<QuoteCardStyleEntity> {
        val fontCollection = getFontCollection()
        return CouchUtils.fromResultList(
            CouchCollections.queryResultList(fontCollection, cbQueryArgs),
            QuoteCardStyleEntity::class.java,
            fontCollection?.name ?: "_default"
        )
    }

    fun getFontCollection(): Collection? = ensureCollection("QUOTE_CARD_FONT_MODEL")

    fun syncFontList(fontList: List<QuoteCardStyleEntity>) {
        CouchCollections.saveList(getFontCollection(), database, fontList)
    }
}
