/*
 * Sets up statistics in two stages: preInit runs on the shared single-thread scheduler, then init
 * runs on the main UI scheduler, and the action itself is emitted.
 */
package com.vallezo.galaxy.booxreader.common.statistics.action

import android.content.Context

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.galaxy.booxreader.common.statistics.StatisticsBundle

import io.reactivex.rxjava3.core.Observable

class StatisticsInitAction(val context: Context) : RxBaseAction<StatisticsInitAction>() {

    override fun create(): Observable<StatisticsInitAction> {
        // Both doOnNext steps act on the one emitted item in order, so init always starts after
        // preInit has finished.
        return Observable.just(this)
            .observeOn(RxScheduler.sharedSingleThreadManager().observeOn)
            .doOnNext { StatisticsBundle.preInit(context) }
            .observeOn(mainUIScheduler)
            .doOnNext { StatisticsBundle.init(context) }
            .map { this }
    }

}
