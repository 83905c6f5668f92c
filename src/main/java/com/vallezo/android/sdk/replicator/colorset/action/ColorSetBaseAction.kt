/*
 * Provides color-set actions with their provider: it loads the account, switches to the sync
 * scheduler, and resolves the provider info from the sync user id. It then asks the database
 * provider bundle for the ColorSetProvider and delivers it on the color picker scheduler.
 */
package com.vallezo.android.sdk.replicator.colorset.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.colorset.core.ColorSetProvider
import com.vallezo.android.sdk.replicator.colorset.data.ColorPickerValues
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

abstract class ColorSetBaseAction<T> : RxBaseAction<T>() {

    fun ensureColorProviderObservable(): Observable<ColorSetProvider> {
        return AccountDataBundle
            .loadOnyxAccountObservable()
            .observeOn(KSyncBundle.observeOn)
            .map { ProviderInfoUtils.getUserDataProviderInfo(AccountDataBundle.getSyncUserId()) }
            .map { KSyncBundle.getDbProviderBundle().getColorSetProvider(it) }
            .observeOn(getObserveOn())
    }

    /**
     * Every subclass chain ends on this scheduler, which comes from ColorPickerValues.
     */
    fun getObserveOn(): Scheduler {
        return ColorPickerValues.scheduler.observeOn
    }
}
