/*
 * Glide model loader that turns a MetadataThumbnailModel into a Bitmap read from the model's
 * thumbnail file path. Factory.build makes a new loader, and buildLoadData returns LoadData keyed
 * by the model's signatureKey. Its fetcher checks an LRU cache held in the companion, shared by
 * all loaders, before decoding the file. Decoded bitmaps go into that cache under their path, and
 * the companion functions evict either everything or one book's cover paths through runInUI.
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
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.runInUI
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.utils.BitmapLruCache
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.data.MetadataThumbnailModel

class MetadataThumbnailLoader : ModelLoader<MetadataThumbnailModel, Bitmap> {


    companion object {

        /**
         * Shared by every loader instance and keyed by thumbnail path; the size limit passed in is
         * 40 × 1024 × 1024 = 41,943,040.
         */
        private val thumbnailCache: BitmapLruCache = BitmapLruCache(40 * 1024 * 1024)

        private fun evictAllThumbnails() {
            thumbnailCache.evictAll()
        }

        private fun evictBookCovers(metadata: Metadata) {
            // Removes by map value, so the values must be the same path strings that loadData uses
            // as keys.
            for (entry: Map.Entry<String, String> in metadata.bookCovers) {
                thumbnailCache.remove(entry.value)
            }
        }

        fun cleanAllThumbnailCache() {
            runInUI { evictAllThumbnails() }
        }

        /**
         * 清理指定书籍的缓存
         */
        fun cleanThumbnailCache(metadata: Metadata) {
            runInUI { evictBookCovers(metadata) }
        }

    }

    class Factory : ModelLoaderFactory<MetadataThumbnailModel, Bitmap> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<MetadataThumbnailModel, Bitmap> {
            return MetadataThumbnailLoader()
        }

        override fun teardown() {
        }

    }

    /**
     * Accepts every model of this type.
     */
    override fun handles(model: MetadataThumbnailModel): Boolean {
        return true
    }

    override fun buildLoadData(
        model: MetadataThumbnailModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        // The signature key becomes Glide's cache key, so two models with equal keys share cached
        // results.
        return ModelLoader.LoadData(model.signatureKey(), MetadataThumbnailFetcher(model))
    }

    class MetadataThumbnailFetcher(private val model: MetadataThumbnailModel) :
        DataFetcher<Bitmap> {
        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in Bitmap>
        ) {
            // A cached bitmap that fails isValid counts as a miss and is read from disk again.
            val bitmap: Bitmap? = thumbnailCache.get(model.thumbnailPath)
            if (bitmap.isValid()) {
                callback.onDataReady(bitmap)
            } else {
                try {
                    val loadFile: Bitmap? = BitmapUtils.loadBitmapFromFile(model.thumbnailPath)
                    if (loadFile.isValid()) {
                        // Only valid bitmaps are cached, so a failed decode is tried again on the
                        // next request.
                        thumbnailCache.put(model.thumbnailPath, loadFile)
                        callback.onDataReady(loadFile)
                    } else {
                        callback.onLoadFailed(Exception("Load thumbnail failed, path: ${model.thumbnailPath}"))
                    }
                } catch (e: Exception) {
                    Debug.e(MetadataThumbnailFetcher::class.java, e)
                    callback.onLoadFailed(e)
                }

            }
        }

        /**
         * Loading finishes synchronously inside loadData, so there is nothing to release here or
         * to stop in cancel.
         */
        override fun cleanup() {
        }

        override fun cancel() {
        }

        override fun getDataClass(): Class<Bitmap> {
            return Bitmap::class.java
        }

        override fun getDataSource(): DataSource {
            // Tells Glide the data comes from local storage.
            return DataSource.LOCAL
        }

    }

}
