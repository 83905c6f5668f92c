/*
 * Lets Glide produce a Bitmap from a ReaderOverviewPageModel. Glide gets a loader from Factory,
 * and buildLoadData pairs the model's cache key with a PageThumbnailFetcher. The fetcher picks an
 * Rx source by page subtype and keeps its subscription so that cancel can dispose it. The nested
 * consumers forward each emitted bitmap or error to Glide's callback as side effects of the
 * stream.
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
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.galaxy.booxreader.common.action.thumbnail.LoadVirtualPageModelThumbnailAction
import com.vallezo.galaxy.booxreader.common.utils.ReaderPageThumbnailLruCache
import com.vallezo.galaxy.booxreader.read.data.ReaderOverviewPageModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class ReaderPageThumbnailLoader : ModelLoader<ReaderOverviewPageModel, Bitmap> {
    override fun buildLoadData(
        model: ReaderOverviewPageModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        // Glide caches by this ObjectKey, so two models with equal toObjectCacheKey values share
        // one cached thumbnail.
        return ModelLoader.LoadData(ObjectKey(model.toObjectCacheKey()), PageThumbnailFetcher(model))
    }

    /**
     * Returning true routes every ReaderOverviewPageModel to this loader, whatever its subtype.
     */
    override fun handles(model: ReaderOverviewPageModel): Boolean {
        return true
    }

    class Factory : ModelLoaderFactory<ReaderOverviewPageModel, Bitmap> {
        override fun build(
            multiFactory: MultiModelLoaderFactory
        ): ModelLoader<ReaderOverviewPageModel, Bitmap> {
            // The loader keeps no state, so teardown has nothing to release.
            return ReaderPageThumbnailLoader()
        }

        override fun teardown() {

        }
    }

    class PageThumbnailFetcher(val pageModel: ReaderOverviewPageModel) : DataFetcher<Bitmap> {

        /**
         * Volatile because loadData writes this on Glide's loading thread, while cancel may read
         * it from another thread.
         */
        @Volatile
        var disposable: Disposable? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
            // Only the virtual branch uses the bundle.
            val readerBundle = pageModel.editorBundle
            when(pageModel) {
                is ReaderOverviewPageModel.ReaderPageModel -> {
                    // Real pages go through the LRU cache with the same key that buildLoadData
                    // gave Glide, so both cache layers agree on identity.
                    disposable = ReaderPageThumbnailLruCache.getOrCreate(pageModel.toObjectCacheKey(), pageModel)
                            .doOnNext(PageLoadedConsumer(callback))
                            .doOnError(PageErrorConsumer(callback))
                            .subscribeWithDefault()
                }
                is ReaderOverviewPageModel.VirtualPageModel -> {
                    // Virtual pages are built by the action on each load, with no LRU cache on
                    // this path.
                    disposable = LoadVirtualPageModelThumbnailAction(readerBundle, pageModel)
                            .build()
                            .doOnNext(VirtualPageLoadedConsumer(callback))
                            .doOnError(VirtualPageErrorConsumer(callback))
                            .subscribeWithDefault()
                }
                else -> {
                    // Any other subtype fails at once and leaves disposable null.
                    callback.onLoadFailed(Exception("Unknown PageModel can't load page thumbnail"))
                }
            }
        }

        override fun cleanup() {

        }

        /**
         * disposable stays null until a branch subscribes, so a cancel before that, or after the
         * unknown-subtype failure, does nothing.
         */
        override fun cancel() {
            disposable?.dispose()
        }

        override fun getDataClass(): Class<Bitmap> {
            return Bitmap::class.java
        }

        override fun getDataSource(): DataSource {
            // LOCAL tells Glide the bitmap was made on the device rather than fetched remotely.
            return DataSource.LOCAL
        }

        class PageLoadedConsumer(val callback: DataFetcher.DataCallback<in Bitmap>) : Consumer<Bitmap> {
            override fun accept(t: Bitmap) {
                callback.onDataReady(t)
            }
        }

        class PageErrorConsumer(val callback: DataFetcher.DataCallback<in Bitmap>) : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                // onLoadFailed takes an Exception, so the Throwable is wrapped rather than passed
                // through.
                callback.onLoadFailed(Exception(t))
            }
        }

        /**
         * Takes Bitmap? so a null from the virtual-page action reaches onDataReady unchanged.
         */
        class VirtualPageLoadedConsumer(val callback: DataFetcher.DataCallback<in Bitmap>) : Consumer<Bitmap?> {
            override fun accept(t: Bitmap?) {
                callback.onDataReady(t)
            }
        }

        class VirtualPageErrorConsumer(val callback: DataFetcher.DataCallback<in Bitmap>) : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                callback.onLoadFailed(Exception(t))
            }
        }
    }
}
