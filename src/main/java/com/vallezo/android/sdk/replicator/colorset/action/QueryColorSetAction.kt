/*
 * Resolves a list of color values to at most one matching color set, emitted as a list. Empty
 * input emits an empty list at once. A match among the built-in defaults is emitted without
 * touching storage. Otherwise the stored sets are loaded through the provider and searched.
 */
package com.vallezo.android.sdk.replicator.colorset.action

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.replicator.colorset.core.ColorSetProvider
import com.vallezo.android.sdk.replicator.colorset.data.ColorPickerValues
import com.vallezo.android.sdk.replicator.colorset.data.ColorSetModel

import io.reactivex.rxjava3.core.Observable

class QueryColorSetAction(val colors: List<Int>) : ColorSetBaseAction<List<ColorSetModel>>() {

    override fun create(): Observable<List<ColorSetModel>> {
        if (colors.isEmpty()) {
            return Observable.just(listOf())
        }
        ColorPickerValues.DEFAULT_COLOR_SETS.firstOrNull {
            it.colors == colors
        }?.let {
            return Observable.just(listOf(it))
        }
        // The provider arrives through the base-class observable, and the stored-set lookup runs
        // inside map once it is emitted.
        return ensureColorProviderObservable().map {
            findMatchingColorSets(it)
        }
    }

    /**
     * Loads stored sets with empty query args and keeps only the first whose colors equal the
     * input under ==, so the result holds zero or one entry even if duplicates exist.
     */
    fun findMatchingColorSets(provider: ColorSetProvider): List<ColorSetModel> {
        val container = arrayListOf<ColorSetModel>()
        val colorSets = provider.loadColorSetList(CBQueryArgs())

        colorSets.firstOrNull {
            it.colors == colors
        }?.let {
            container.add(it)
        }

        return container
    }

}
