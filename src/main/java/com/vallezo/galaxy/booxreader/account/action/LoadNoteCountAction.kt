package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.note.common.document.doc.NoteAnnotationProvider
import com.vallezo.android.sdk.reader.db.extenstion.isRecentRead
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class LoadNoteCountAction(bundle: DocumentCollectionBundle): BaseAppAction<Int>(bundle) {
    override fun create(): Observable<Int> {
        return Observable.just(this).observeOn(noteObserveOn).map {
            loadNoteCount()
        }
    }

    private fun loadNoteCount() : Int {
        val idList = mutableListOf<String>()
        workBundle().getMetadataList().forEach {
            if(it.isRecentRead) {
                idList.add(it.uniqueId)
            }
        }
        workBundle().getDeletedMetadataList().forEach {
            if(it.isRecentRead) {
                idList.add(it.uniqueId)
            }
        }
        // With no recently read books, this returns 0 without querying the provider.
        if (idList.isEmpty()) {
            return 0
        }
        // Makes one count query per id. For example, counts of 3, 0 and 5 give 8.
        return idList.sumOf { NoteAnnotationProvider.loadAnnotationCountWithOnce(it) }
    }
}
