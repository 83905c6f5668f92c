/*
 * Deletes note records by id and emits true; an empty id list emits true at once without using the
 * statistics provider.
 */
package com.vallezo.android.sdk.action

import com.vallezo.android.sdk.db.deleteOnyxNoteRecordByIds
import io.reactivex.rxjava3.core.Observable

class DeleteNoteRecordAction(private val noteIds: List<String>) : OnyxStatisticBaseAction<Boolean>() {

    override fun create(): Observable<Boolean> {
        if (noteIds.isEmpty()) {
            return Observable.just(true)
        }
        // The deletion runs on the provider's scheduler.
        return createOnyxStatisticProviderObservable()
            .doOnNext {
                it.deleteOnyxNoteRecordByIds(noteIds)
            }
            .map(TrueMapper)
    }

}
