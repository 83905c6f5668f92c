/*
 * Configures the app's Glide setup: it registers three model loaders that each turn one reader
 * model type into a Bitmap, and it sets the size of the disk cache that Glide uses to store
 * decoded results.
 */
package com.vallezo.galaxy.booxreader.common.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import com.vallezo.android.sdk.universal.editor.data.PageDataModel
import com.vallezo.galaxy.booxreader.common.data.MetadataThumbnailModel
import com.vallezo.galaxy.booxreader.read.data.ReaderOverviewPageModel

/**
 * glideName sets the name of the class that Glide's annotation processor generates for this
 * module.
 */
@GlideModule(glideName = "GlideReader")
class ReaderAppGlideModule : AppGlideModule() {
    override fun isManifestParsingEnabled(): Boolean = false

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append adds each loader after any loaders already registered for the same model and
        // Bitmap pair.
        registry.append(PageDataModel::class.java, Bitmap::class.java, PageThumbnailLoader.Factory())
        registry.append(ReaderOverviewPageModel::class.java, Bitmap::class.java, ReaderPageThumbnailLoader.Factory())
        registry.append(MetadataThumbnailModel::class.java, Bitmap::class.java, MetadataThumbnailLoader.Factory())
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 1024L*1024L*1024L is 1,073,741,824 bytes (1 GiB) of disk cache, kept in the app's
        // internal cache directory; it is set before super so the builder holds it from then on.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 1024L*1024L*1024L))
        super.applyOptions(context, builder)
    }
}
