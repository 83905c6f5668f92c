/*
 * Glide model loader that makes page thumbnails of an editor document from a PageDataModel.
 * buildLoadData wraps the model's object cache key in an ObjectKey and hands the model to a
 * PageThumbnailFetcher. The fetcher renders the page through LoadPageThumbnailAction, sized by the
 * editor bundle's view size. It keeps the subscription so that Glide's cancel can dispose it.
 */
package com.vallezo.galaxy.booxreader.common.glide

import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.universal.editor.action.thumbnail.LoadPageThumbnailAction
import com.vallezo.android.sdk.universal.editor.data.PageDataModel
import com.vallezo.android.sdk.universal.editor.extension.viewSize
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PageThumbnailLoader : ModelLoader<PageDataModel, Bitmap> {

    class Factory : ModelLoaderFactory<PageDataModel, Bitmap> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PageDataModel, Bitmap> {
            return PageThumbnailLoader()
        }

        override fun teardown() {
        }

    }

    class PageThumbnailFetcher(private val dataModel: PageDataModel) : DataFetcher<Bitmap> {

        /**
         * Volatile because loadData writes it while cancel may read it on another thread.
         */
        @Volatile
        private var disposable: Disposable? = null


        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in Bitmap>
        ) {
            val editorBundle = dataModel.editorBundle
            // With no editor bundle there is nothing to render from, so the load fails at once
            // without subscribing.
            if (editorBundle == null) {
                callback.onLoadFailed(Exception("editorBundle detect null, can't load page thumbnail"))
                return
            }
            // The size comes from the editor bundle, not from Glide's requested width and height,
            // which buildLoadData ignores.
            val viewSize = editorBundle.viewSize()
            val action = LoadPageThumbnailAction(
                editorBundle,
                dataModel.pageIndex,
                dataModel.pageId,
                viewSize
            )
            // Each emitted bitmap goes to onDataReady, and an error is wrapped in an Exception for
            // onLoadFailed; threading follows whatever the action's observable uses.
            disposable = action.build()
                .doOnNext { callback.onDataReady(it) }
                .doOnError { callback.onLoadFailed(Exception(it)) }
                .subscribe()
        }

        private fun loadThumbnailReactive(callback: DataFetcher.DataCallback<in Bitmap>) {
            Observable.just(this)
                .observeOn(Schedulers.io())
                .map { BitmapUtils.loadBitmapFromFile(with(PageDataModel) { dataModel.getPageThumbPath() })!! }
                .doOnNext { callback.onDataReady(it) }
                .doOnError { callback.onLoadFailed(Exception(it)) }
                .subscribe()
        }


        override fun cleanup() {
        }

        override fun cancel() {
            // Disposing stops further emissions; before loadData sets the field, this does
            // nothing.
            disposable?.dispose()
        }

        override fun getDataClass(): Class<Bitmap> {
            return Bitmap::class.java
        }

        override fun getDataSource(): DataSource {
            return DataSource.LOCAL
        }
    }

    override fun handles(model: PageDataModel): Boolean {
        return true
    }

    override fun buildLoadData(
        model: PageDataModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        // ObjectKey compares by the wrapped key's equals and hashCode, so models with equal keys
        // hit the same Glide cache entry.
        return ModelLoader.LoadData(ObjectKey(model.toObjectCacheKey()), PageThumbnailFetcher(model))
    }

}
