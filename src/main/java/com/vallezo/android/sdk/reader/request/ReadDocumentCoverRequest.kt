/*
 * Loads a cover bitmap for one document, either from a thumbnail stored in the database or by
 * generating it from the document through the reader. A call to execute first settles the target
 * size in initBitmapSize and then passes that size to loadCoverBitmap, which tries
 * loadThumbnailBitmap before falling back to generating the cover. The result is left in
 * coverBitmap for the caller to read.
 */
package com.vallezo.android.sdk.reader.request

import android.graphics.Bitmap
import android.graphics.Rect
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.createBitmap
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.scaleBitmap
import com.vallezo.android.sdk.base.extension.toProviderUri
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.generateCoverBitmap
import java.io.File

/**
 * read document cover bitmap, first try to read from saved thumbnail path, or read from document.
 */
class ReadDocumentCoverRequest(readerBundle: ReaderBundle, val dbBundle: ReaderDBBundle, val reader: Reader, val metadata: Metadata) : RxBaseReaderRequest(readerBundle) {
    /**
     * When true, the stored thumbnail is skipped and the cover is always generated from the
     * document.
     */
    var forceReadCoverFromDocument: Boolean = false
    var thumbnailKind: ThumbnailKind = ThumbnailKind.Middle
    var bitmapSize: Size? = null;
    var coverBitmap: Bitmap? = null
    var readFromDocument: Boolean = false

    override fun execute(bundle: ReaderBundle) {
        initBitmapSize()
        coverBitmap = loadCoverBitmap(bitmapSize!!)
    }

    /**
     * Keeps a caller-set non-empty size; otherwise derives one from the original size of the page
     * at the navigator's initial position, and leaves an empty Size() when scaling is unsupported.
     */
    fun initBitmapSize() {
        val size = bitmapSize
        if ((size == null || size.isEmpty()) && reader.rendererFeatures.supportScale()) {
            val position = reader.navigator.initPosition
            val originSizeF = reader.pageDataProvider.getPageOriginSize(position)
            val destSize = ThumbnailKind.Large.size().toFloat()
            // The larger of the two ratios is used, so the shorter side reaches the large
            // thumbnail size. For a 500x800 page and a destination of 1000, scale = max(2.0, 1.25)
            // = 2.0, giving 1000x1600. Pages already larger than that keep their original size.
            val scale = (destSize / originSizeF.width()).coerceAtLeast(destSize / originSizeF.height())
            bitmapSize = if (scale >= 1.0f) {
                Size((originSizeF.width() * scale).toInt(), (originSizeF.height() * scale).toInt())
            } else {
                Size(originSizeF.width().toInt(), originSizeF.height().toInt())
            }
        }
        // Guarantees a non-null size so the !! in execute holds; an empty size later turns off
        // thumbnail rescaling.
        if (bitmapSize == null) {
            bitmapSize = Size()
        }
    }

    fun loadCoverBitmap(bitmapSize: Size): Bitmap? {
        if (!forceReadCoverFromDocument) {
            //read from thumbnail path
            val thumbnailBitmap = loadThumbnailBitmap(bitmapSize)
            if (thumbnailBitmap.isValid()) {
                return thumbnailBitmap
            }
        }
        //read from document
        val coverBitmap = reader.generateCoverBitmap(bitmapSize)?.apply {
            readFromDocument = true
        }?.bitmap()
        return coverBitmap
    }

    fun loadThumbnailBitmap(bitmapSize: Size): Bitmap? {
        // Thumbnails with an empty image path are discarded before any file is decoded.
        return dbBundle.thumbnailProvider.getThumbnail(metadata.associationId, thumbnailKind)?.takeIf { thumbnail ->
            !thumbnail.imageDataPath.isEmpty()
        }?.let { thumbnail ->
            val dstBitmap: Bitmap? = BitmapUtils.decodeBitmap(File(thumbnail.imageDataPath).toProviderUri(reader.appContext())).takeIf { it.isValid() }
            dstBitmap?.let {
                //scale if need
                if (!bitmapSize.isEmpty() && (bitmapSize.width != it.width || bitmapSize.height != it.height)) {
                    val scaledBitmap = createBitmap(bitmapSize)
                    it.scaleBitmap(Rect(0, 0, it.width, it.height), scaledBitmap, Rect(0, 0, bitmapSize.width, bitmapSize.height))
                    // The decoded original is recycled once it has been copied into the scaled
                    // bitmap, so only the scaled bitmap is returned.
                    it.recycle()
                    return@let scaledBitmap
                }
                return@let dstBitmap
            }
        }
    }
}
