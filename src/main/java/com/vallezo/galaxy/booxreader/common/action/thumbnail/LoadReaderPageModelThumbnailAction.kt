/*
 * Produces a thumbnail bitmap for an overview page model in two steps: it resolves the model's
 * page index to a reader position, then hands that position to LoadThumbnailByPositionAction. Only
 * ReaderPageModel instances are looked up in the reader. Other models, and lookups that fail, fall
 * back to the dummy position, which loadThumbnail then checks for validity.
 */
package com.vallezo.galaxy.booxreader.common.action.thumbnail

import android.graphics.Bitmap

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.extension.isInvalid
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createReaderObservable
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.galaxy.booxreader.read.data.ReaderOverviewPageModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class LoadReaderPageModelThumbnailAction(
    editorBundle: EditorBundle,
    val model: ReaderOverviewPageModel
) : RxBaseAppAction<Bitmap>(editorBundle) {

    override fun create(): Observable<Bitmap> {
        // Starting from just(this) delays the position lookup and the rendering until
        // subscription, rather than running them when create() is called.
        return Observable.just(this)
            .flatMap {
                loadReaderPosition()
            }
            .flatMap {
                loadThumbnail(it)
            }
    }

    fun loadReaderPosition(): Observable<ReaderPosition> {
        val index = model.pageIndex
        Debug.d(LoadReaderPageModelThumbnailAction::class.java, "index = $index")
        return if (model is ReaderOverviewPageModel.ReaderPageModel) {
            editorBundle.createReaderObservable {
                val reader = editorBundle.workBundle.ensureReaderByPath()
                val position = reader?.navigator?.positionByPageIndex(model.pageIndex)
                // A missing reader or an unmapped page index yields the dummy position rather than
                // an error.
                position ?: ReaderPositionImpl.dummy
            }
        } else {
            Observable.just(ReaderPositionImpl.dummy)
        }
    }

    fun loadThumbnail(readerPosition: ReaderPosition): Observable<Bitmap> {
        if (readerPosition.isInvalid()) {
            // Because this is thrown inside the flatMap, the stream ends with an error instead of
            // emitting a bitmap.
            throw IllegalArgumentException("readerPosition is invalid")
        }
        return LoadThumbnailByPositionAction(editorBundle, readerPosition)
            .build()
            .map(BitmapIdentityMapper)
    }

    private object BitmapIdentityMapper : Function<Bitmap, Bitmap> {
        override fun apply(t: Bitmap): Bitmap {
            return t
        }
    }
}
