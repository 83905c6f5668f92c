/*
 * Saves the given note records through the statistic provider, then emits true. The mapper ignores
 * the provider and only signals that the save in doOnNext finished. If the save throws, the stream
 * errors and emits no true.
 */
package com.vallezo.android.sdk.action

import com.vallezo.android.sdk.data.OnyxNoteRecordModel
import com.vallezo.android.sdk.db.OnyxStatisticProvider
import com.vallezo.android.sdk.db.saveOnyxNoteRecordList
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class SaveNoteRecordAction(private val noteRecords: MutableList<OnyxNoteRecordModel>): OnyxStatisticBaseAction<Boolean>() {

    object SaveNoteRecordTrueMapper : Function<OnyxStatisticProvider, Boolean> {
        override fun apply(t: OnyxStatisticProvider): Boolean = true
    }

    override fun create(): Observable<Boolean> {
        return createOnyxStatisticProviderObservable()
            .doOnNext { it.saveOnyxNoteRecordList(noteRecords) }
            .map(SaveNoteRecordTrueMapper)
    }
}
