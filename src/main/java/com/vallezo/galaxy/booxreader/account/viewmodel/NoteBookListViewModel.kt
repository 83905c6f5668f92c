/*
 * Loads the books that have notes from the shared document collection bundle and publishes the
 * result through the noteBookList LiveData for observers.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import androidx.lifecycle.MutableLiveData

import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.galaxy.booxreader.account.action.LoadBooksWithNoteAction
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

import org.greenrobot.eventbus.EventBus

class NoteBookListViewModel : BaseViewModel() {
    /**
     * Taken from the app-wide AppBundle, so this bundle and its eventBus are shared with other
     * users of that bundle.
     */
    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle
    val eventBus: EventBus
        get() = bundle.eventBus
    val noteBookList = MutableLiveData<List<AnnotationBookModel>>()

    fun loadBookWithNoteList() {
        LoadBooksWithNoteAction(bundle = bundle)
            .build()
            .subscribeWithDefault {
                updateNoteBookList(it)
            }
    }

    private fun updateNoteBookList(list: List<AnnotationBookModel>) {
        // Assigning value instead of calling postValue must happen on the main thread, so this
        // callback is expected to run there.
        noteBookList.value = list
    }
}
