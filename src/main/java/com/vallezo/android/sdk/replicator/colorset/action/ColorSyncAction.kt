/*
 * Runs a one-time sync of preset color sets. If "color" is already marked synced, it emits the
 * action itself at once. Otherwise it loads color sets from ColorServiceExecutor, hands them to
 * the provider as presets, and marks "color" synced so later runs skip. On that path the emitted
 * value is the Unit returned by markColorsSynced.
 */
package com.vallezo.android.sdk.replicator.colorset.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.data.SyncStateOptions
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.colorset.core.ColorServiceExecutor
import com.vallezo.android.sdk.replicator.colorset.core.ColorSetProvider
import com.vallezo.android.sdk.replicator.colorset.data.ColorSetModel
import io.reactivex.rxjava3.core.Observable
import unnamed.toColorSets

class ColorSyncAction : ColorSetBaseAction<Any>() {

    /**
     * Assigned in doOnNext before the map steps run, because syncPresetColorSets reads it.
     */
    lateinit var provider : ColorSetProvider
    override fun create(): Observable<Any> {
        if (SyncStateOptions.hasSynced("color")) {
            return Observable.just(this)
        }
        return ensureColorProviderObservable()
            .doOnNext{provider = it}
            .map { loadColorSets() }
            .map { syncPresetColorSets(it) }
            .map { markColorsSynced() }
    }

    private fun loadColorSets(): List<ColorSetModel> {
        return ColorServiceExecutor.loadColorSet().toColorSets()
    }

    private fun markColorsSynced() {
        SyncStateOptions.markAsSynced("color")
    }

    // Logs the color sets as pretty-printed JSON
    private fun logColorSets(colorSets: List<ColorSetModel>) {
        // Ids are 1-based: index 0 gives id 1 and nameRes "color_set_name_default_01", because
        // %02d pads to two digits.
        val formated = colorSets.mapIndexed { index, colorSetModel ->
            mapOf(
                "id" to index.inc(),
                "name" to colorSetModel.name,
                "nameRes" to "color_set_name_default_${String.format("%02d", index.inc())}",
                "colors" to colorSetModel.colors,
                "preset" to colorSetModel.preset
            )
        }
        Debug.d(JSONUtils.asPrettyJson(formated))
    }

    private fun syncPresetColorSets(colorSets: List<ColorSetModel>) {
        provider.syncPresetColorSets(colorSets)
    }
}
