/*
 * Saves statistic models on the action's observeOn scheduler, then switches to mainUIScheduler to
 * emit true. The provider is kept in a lateinit field set by doOnNext, and saveModels reads it
 * afterwards, so that assignment must stay ahead of the map.
 */
package com.vallezo.android.sdk.action

import com.vallezo.android.sdk.data.OnyxStatisticModel
import com.vallezo.android.sdk.db.OnyxStatisticProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class SaveOnyxStatisticModelAction(private val models: List<OnyxStatisticModel>): OnyxStatisticBaseAction<Boolean>() {

    private lateinit var provider: OnyxStatisticProvider

    /**
     * saveModels returns Unit, so this mapper turns that result into the true the action emits.
     */
    object SaveOnyxStatisticResultMapper : Function<Unit, Boolean> {
        override fun apply(t: Unit): Boolean = true
    }

    override fun create(): Observable<Boolean> {
        return createOnyxStatisticProviderObservable()
            .observeOn(observeOn)
            .doOnNext { provider = it }
            .map { saveModels() }
            .observeOn(mainUIScheduler)
            .map(SaveOnyxStatisticResultMapper)
    }

    private fun saveModels() {
        // toMutableList hands the provider a new list rather than the list given to the
        // constructor.
        provider.saveOnyxStatisticList(models.toMutableList())
    }
}
