/*
 * Builds the picker's color-set list. Non-preset sets come first, newest orderIndex first,
 * followed by the preset sets in the order the provider returned them. The defaults are appended
 * only when no presets exist.
 */
package com.vallezo.android.sdk.replicator.colorset.action

import com.vallezo.android.sdk.replicator.colorset.core.ColorSetProvider
import com.vallezo.android.sdk.replicator.colorset.data.ColorPickerValues
import com.vallezo.android.sdk.replicator.colorset.data.ColorSetList
import com.vallezo.android.sdk.replicator.colorset.data.ColorSetModel
import io.reactivex.rxjava3.core.Observable

class LoadColorSetAction : ColorSetBaseAction<List<ColorSetModel>>() {
    override fun create(): Observable<List<ColorSetModel>> {
        return ensureColorProviderObservable()
            .map { loadColorSetList(it) }
    }

    private fun loadColorSetList(provider: ColorSetProvider): ColorSetList {
        val colorSets = provider
            .loadColorSetList(ColorSetProvider.generateCommonColorSetArgs())

        val colorSetsInPresets = colorSets
            .filter { it.preset }

        // For example, orderIndex values 3, 1, 5 come out as 5, 3, 1.
        val colorSetsOutsidePreset = colorSets
            .filter { !it.preset }
            .sortedByDescending { it.orderIndex }

        return ColorSetList().also {
            it.addAll(colorSetsOutsidePreset)
            it.addAll(colorSetsInPresets)
            // With no presets stored, DEFAULT_COLOR_SETS stands in for them after the non-preset
            // sets.
            if (colorSetsInPresets.isEmpty()) {
                it.addAll(ColorPickerValues.DEFAULT_COLOR_SETS)
            }
        }
    }
}
