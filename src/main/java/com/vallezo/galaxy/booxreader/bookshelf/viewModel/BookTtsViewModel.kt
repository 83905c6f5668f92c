/*
 * Looks up a book's metadata by its unique id for the text-to-speech screen and keeps the result
 * in metadata. loadBook runs the lookup on bundle.observeOn and delivers the Optional on the main
 * scheduler.
 */
package com.vallezo.galaxy.booxreader.bookshelf.viewModel

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.EditorBundleHolder

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

class BookTtsViewModel : BaseViewModel() {

    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle
    var metadata: Metadata? = null
    var editorBundleHolder: EditorBundleHolder? = null

    /**
     * Overwrites metadata on every call, so a lookup that finds nothing clears any earlier result.
     */
    fun findBook(bookId: String?): Optional<Metadata> {
        this.metadata = bundle.workBundle.findMetadata {
            it.uniqueId == bookId
        }
        return Optional.ofNullable(metadata)
    }

    fun loadBook(bookId: String): Observable<Optional<Metadata>> {
        return Observable.just(this)
            .observeOn(bundle.observeOn)
            .map<Optional<Metadata>> { findBook(bookId) }
            .observeOn(bundle.mainScheduler)
    }
}
