/*
 * Removes the usage entries for one sticker id from the local provider only and emits Unit once
 * done.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import io.reactivex.rxjava3.core.Observable

class DeleteRecentUsageAction(private val stickerId: String) : StickerBaseAction<Any>() {

    override fun create(): Observable<Any> {
        return super.createObservable()
                .map { deleteUsage() }
    }

    private fun deleteUsage() {
        stickerProvider.deleteUsageByStickerId(stickerId)
    }
}
