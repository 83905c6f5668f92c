/*
 * Computes and caches a page's content crop rect, trying layout-based element analysis first and
 * falling back to rendering the page and detecting its content in the image. cropPage builds a
 * cache key and returns a copy on a hit. Otherwise it runs cropWithFallback, stores a copy of the
 * result and logs the timing. Failures are logged and yield an empty RectF, which is not cached.
 */
package com.vallezo.android.sdk.reader.cropper

import android.graphics.RectF
import android.util.LruCache
import com.vallezo.android.sdk.base.extension.areRectSizesAlmostEqual
import com.vallezo.android.sdk.base.extension.md5
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderPosition

class PageContentCropper {

    companion object {

        private const val sizeTolerance = 1f

        /**
         * Lives in the companion object, so all PageContentCropper instances share up to 1000
         * entries; rects are copied on both get and put, so callers cannot alter cached values.
         */
        private val rectCache = LruCache<String, RectF>(1000)

        fun isCacheEnabled(): Boolean {
            return true
        }
    }

    enum class CropperType {
        ELEMENT_ANALYSIS,
        IMAGE_RECOGNITION
    }


    private val strategies = HashMap<CropperType, PageCroppingStrategy>().apply {
        set(CropperType.ELEMENT_ANALYSIS, ElementAnalysisPageCropper())
        set(CropperType.IMAGE_RECOGNITION, ImageRecognitionPageCropper())
    }

    fun cropPage(reader: Reader, position: ReaderPosition):RectF {
        // The key hashes the document md5 together with the position string, so the same position
        // in different documents maps to different entries.
        val key = (reader.getOrComputeDocumentMd5() + "_" + position.asString()).md5()
        val pageIndex = position.pageIndex
        val cachedRect = getCachedRect(key)
        if (cachedRect != null) {
            Debug.d(this.toSimpleNameString(), "hit cache, pageIndex=$pageIndex")
            return cachedRect.copy()
        }
        val bm = Benchmark()
        val result = runCatching {
            val cropResult = cropWithFallback(reader, position)
            putCachedRect(key, cropResult)
            cropResult
        }.onFailure {
            Debug.w(it)
        }.getOrNull() ?: RectF()
        Debug.d(this.toSimpleNameString(), "crop pageIndex=$pageIndex, ${bm.durationString()}")
        return result
    }

    private fun cropWithFallback(reader:Reader, position: ReaderPosition):RectF {
        val pageOriginRectF = reader.pageDataProvider.getPageOriginSize(position)
        // An empty page size returns an empty rect without running either strategy, and this
        // result is still cached.
        if (pageOriginRectF.isEmpty()) {
            return RectF()
        }

        val elementAnalysisResult = cropByElementAnalysis(reader, position)
        return if (isValidCropResult(elementAnalysisResult, pageOriginRectF)) {
            elementAnalysisResult
        } else {
            cropByImageRecognition(reader, position)
        }
    }

    private fun getCachedRect(cacheKey: String): RectF? {
        if (!isCacheEnabled()) return null
        return rectCache[cacheKey]
    }

    private fun putCachedRect(cacheKey: String, result: RectF) {
        if (!isCacheEnabled()) return
        rectCache.put(cacheKey, result.copy())
    }

    private fun cropByElementAnalysis(reader: Reader, position: ReaderPosition):RectF {
        // The map always holds both strategies, but lookups are nullable, so a missing entry would
        // yield an empty rect.
        val elementAnalysisStrategy =getElementAnalysisStrategy() ?: return RectF()
        return elementAnalysisStrategy.cropPage(reader, position)
    }

    /**
     * Rejects empty results, results whose size is within sizeTolerance of the whole page
     * according to areRectSizesAlmostEqual, and results that lie outside the page rect. For
     * example, with a page of 0,0,600,800, a result of 50,60,550,760 is accepted, while a result
     * of 0,0,600,800 is rejected and image recognition runs instead.
     */
    private fun isValidCropResult(elementAnalysisResult: RectF, pageOriginRectF: RectF): Boolean {
        if (elementAnalysisResult.isEmpty()) return false
        if (areRectSizesAlmostEqual(
                pageOriginRectF,
                elementAnalysisResult,
                sizeTolerance
            )
        ) return false
        if (!pageOriginRectF.contains(elementAnalysisResult)) return false
        return true
    }

    private fun cropByImageRecognition(reader: Reader, position: ReaderPosition):RectF {
        val imageRecognitionStrategy = getImageRecognitionStrategy() ?: return RectF()
        return imageRecognitionStrategy.cropPage(reader, position)
    }

    private fun getElementAnalysisStrategy(): PageCroppingStrategy? {
        return strategies[CropperType.ELEMENT_ANALYSIS]
    }

    private fun getImageRecognitionStrategy(): PageCroppingStrategy? {
        return strategies[CropperType.IMAGE_RECOGNITION]
    }
}
