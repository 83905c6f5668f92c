/*
 * Saves the given statistics models through the provider on the shared database scheduler and
 * emits the provider's Boolean result. The list is read only at subscription, so its contents at
 * that time are what get saved.
 */
package com.vallezo.android.sdk.reader.statistics.action

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.statistics.data.OnyxStatisticsModel

import io.reactivex.rxjava3.core.Observable

class SaveOnyxStatisticModelAction(
    val bundle: ReaderDBBundle,
    val list: List<OnyxStatisticsModel>
) : OnyxStatisticBaseAction<Boolean>() {

    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(dbObserveOn)
            .map {
                saveModels()
            }
    }

    private fun saveModels(): Boolean {
        return bundle.onyxStatisticsProvider.saveModeList(list)
    }
}
