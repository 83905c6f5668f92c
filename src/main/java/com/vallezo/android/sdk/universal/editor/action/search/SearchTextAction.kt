/*
 * Runs a keyword search over handwriting and document text and reports results through a replay
 * subject. Each subscription to the observable from create() starts a search that merges one
 * source per selected search type. Each source receives the shared subject, and a failure in a
 * source is replaced with an empty list. When every source completes, the subject is passed to
 * done with an empty list. Disposing the subscription disposes the merged search.
 */
package com.vallezo.android.sdk.universal.editor.action.search

import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.bean.NoteSearchBean
import com.vallezo.android.sdk.universal.editor.data.TextSearchType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.ReplaySubject

/**
 * search keyword on doc and note.
 */
class SearchTextAction(editorBundle: EditorBundle,
                       val noteModel:SyncNoteModel,
                       val keyword: String,
                       val searchType: TextSearchType = TextSearchType.ALL)
    : RxBaseAppAction<List<NoteSearchBean>>(editorBundle) {
    var disposable: Disposable? = null
    /**
     * A ReplaySubject lets subscribers that join late still receive every list it has already
     * emitted.
     */
    val subject = ReplaySubject.create<List<NoteSearchBean>>()

    private fun disposeDisposable() {
        disposable?.dispose()
    }

    private fun completeSubject() {
        subject.done(emptyList())
    }

    override fun create(): Observable<List<NoteSearchBean>> {
        // doOnSubscribe runs once per subscription, so each subscriber starts its own search and
        // replaces the stored disposable.
        return subject.doOnSubscribe {
                startSearch()
        }.doOnDispose {
            disposeDisposable()
        }
    }

    /**
     * With ALL both sources are added, in this order: handwriting then document. HANDWRITING or
     * TEXT adds only the matching source.
     */
    private fun createSourceObservables(): MutableList<Observable<List<NoteSearchBean>>> {
        val observables = mutableListOf<Observable<List<NoteSearchBean>>>()
        if (searchType == TextSearchType.ALL || searchType == TextSearchType.HANDWRITING) {
            observables.add(noteSearchObservable())
        }
        if (searchType == TextSearchType.ALL || searchType == TextSearchType.TEXT) {
            observables.add(docSearchObservable())
        }
        return observables
    }

    private fun startSearch() {
        // Items from the merged stream are not forwarded here. Only completion and errors are
        // relayed to the subject.
        disposable = Observable.merge(createSourceObservables())
                .doOnComplete {
                    completeSubject()
                }.doOnError{
                    subject.onError(it)
                }.subscribe()
    }

    private fun noteSearchObservable(): Observable<List<NoteSearchBean>> {
        return SearchNoteTextAction(editorBundle, noteModel, keyword, subject)
                .build()
                .onErrorReturnItemWithLog(emptyList())
    }

    private fun docSearchObservable(): Observable<List<NoteSearchBean>> {
        return SearchDocTextAction(editorBundle, noteModel, keyword, subject)
                .build()
                .onErrorReturnItemWithLog(emptyList())
    }

}
