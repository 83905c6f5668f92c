package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.reader.statistics.data.BaseTimeRangeProvider
import com.vallezo.android.sdk.reader.statistics.data.ReadTimeDayBean
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class LoadReadTimeStatisticsAction(bundle: DocumentCollectionBundle, private val timeRangeProvider: BaseTimeRangeProvider) :
    BaseAppAction<List<ReadTimeDayBean>>(bundle) {
    override fun create(): Observable<List<ReadTimeDayBean>> {
        // Uses dbObserveOn instead of the note scheduler because the data comes from the
        // statistics provider on dbBundle.
        return Observable.just(this).observeOn(dbObserveOn).map {
            dbBundle().onyxStatisticsProvider.loadReadingTimeByDateRange(timeRangeProvider)
        }
    }
}
