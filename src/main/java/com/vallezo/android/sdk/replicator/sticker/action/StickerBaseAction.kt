/*
 * Base for the sticker actions: subclasses build their chains from createObservable and read data
 * through stickerProvider.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.sticker.data.StickerValues
import com.vallezo.android.sdk.replicator.sticker.db.StickerProvider

import io.reactivex.rxjava3.core.Observable

abstract class StickerBaseAction<T> : RxBaseAction<T>() {
    /**
     * Emits this action once and moves the steps that follow onto the sticker scheduler.
     */
    fun createObservable(): Observable<StickerBaseAction<T>> {
        return Observable.just(this).observeOn(StickerValues.scheduler.observeOn)
    }

    /**
     * Fetched from KSyncBundle on each access rather than stored in the action.
     */
    val stickerProvider: StickerProvider
        get() = KSyncBundle.userStickerProvider
}
