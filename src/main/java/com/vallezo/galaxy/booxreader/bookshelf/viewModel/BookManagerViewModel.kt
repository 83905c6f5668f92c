/*
 * Backs a book-editing screen by holding the book's loaded metadata, the cover bitmap currently
 * shown, and which kind of cover is current (coverType) versus the one last saved
 * (originCoverType). loadMetadata must succeed first, because metadataViewModel is lateinit and
 * readDefaultCover reads it. decodeCover and readDefaultCover both replace coverBitmap and set
 * coverType. shouldUpdateThumbnail compares coverType against originCoverType, and
 * generateThumbnailSuccess makes the current type the new saved one once a thumbnail has been
 * written.
 */
package com.vallezo.galaxy.booxreader.bookshelf.viewModel

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri

import androidx.databinding.ObservableBoolean

import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.reader.data.CoverType
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.utils.ThumbnailUtils
import com.vallezo.android.sdk.reader.extension.getCoverType
import com.vallezo.galaxy.booxreader.bookshelf.action.LoadBookDetailAction
import com.vallezo.galaxy.booxreader.bookshelf.action.ReadDocumentCoverBitmapAction
import com.vallezo.galaxy.booxreader.bookshelf.event.BookManagerEvent
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

class BookManagerViewModel : BaseViewModel() {
    val eventBus = EventBusHolder()
    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle
    lateinit var metadataViewModel: MetadataViewModel
    var coverBitmap: Bitmap? = null
    var coverType = CoverType.DOCUMENT
    var originCoverType = CoverType.DOCUMENT
    var dataChanged = ObservableBoolean(false)
    var changedDataSaved: Boolean = false
    val isMetadataInitialized: Boolean
        get() = this::metadataViewModel.isInitialized

    /**
     * Decodes the image at coverFile and shrinks it to a Large thumbnail, returning an empty
     * Optional when decoding gives null.
     */
    fun createCoverThumbnail(coverFile: Uri?): Optional<Bitmap> {
        val tempBitmap: Bitmap? = BitmapUtils.decodeBitmap(coverFile)
        val thumbnailBitmap =
            if (tempBitmap != null) ThumbnailUtils.createThumbnail(
                tempBitmap,
                ThumbnailKind.Large
            ) else null
        return Optional.ofNullable(thumbnailBitmap)
    }

    /**
     * Decoding runs on bundle.observeOn and results come back on the main scheduler; a failed
     * decode is filtered out, so the stream emits nothing rather than an error.
     */
    fun decodeCover(bundle: DocumentCollectionBundle, uri: Uri): Observable<Bitmap> {
        return Observable.just(uri)
            .observeOn(bundle.observeOn)
            .map {
                return@map createCoverThumbnail(it)
            }
            .observeOn(bundle.mainScheduler)
            .filter { it.isPresent }
            .doOnNext {
                // Recycles the previous bitmap before dropping the reference, so its pixel memory
                // is freed; callers must not keep using the old bitmap.
                coverBitmap?.recycle()
                coverBitmap = it.get()
                coverType = CoverType.CUSTOM
            }
            .map { value ->  return@map value.get()}
    }

    fun generateThumbnailSuccess() {
        originCoverType = coverType
    }

    /**
     * For example, if the book was saved with a CUSTOM cover and the user then reads the default
     * cover, coverType is DOCUMENT while originCoverType is CUSTOM, so this returns true.
     */
    fun shouldUpdateThumbnail(): Boolean {
        return when(coverType){
            CoverType.NONE,
            CoverType.ERROR -> false
            CoverType.DOCUMENT -> originCoverType != CoverType.DOCUMENT
            CoverType.CUSTOM -> coverBitmap.isValid()
        }
    }

    /**
     * On success, coverType and originCoverType are set to the same value, so the DOCUMENT case of
     * shouldUpdateThumbnail starts out false.
     */
    fun loadMetadata(bookId: String, callback: (Boolean) -> Unit) {
        LoadBookDetailAction(bundle, bookId).execute({ it ->
            if (it.isPresent){
                metadataViewModel = it.get()
                coverType = metadataViewModel.metadata.getCoverType()
                originCoverType = coverType
                callback(true)
            }else{
                callback(false)
            }
        })
    }

    fun postEvent(event: BookManagerEvent.Event){
        eventBus.post(BookManagerEvent(event))
    }

    fun readDefaultCover(activity: Activity): Observable<Optional<Bitmap>> {
        val action = ReadDocumentCoverBitmapAction(bundle, metadataViewModel.metadata)
        // When the saved cover is not the document's own, this forces reading the cover from the
        // document instead of reusing the stored one.
        action.forceReadCoverFromDocument = originCoverType != CoverType.DOCUMENT
        action.setActivityContext(activity)
        return action.build()
            .filter { it.result.success }
            .doOnNext {
                // Only successful results reach this step, so a failed read leaves the current
                // bitmap and coverType unchanged.
                coverBitmap?.recycle()
                coverBitmap = it.result.cover
                coverType = CoverType.DOCUMENT
            }
            .map { Optional.ofNullable(coverBitmap) }
    }
}
