/*
 * Builds a list of MediaCategoryData that pairs each requested category with its item count, in
 * the order given. When no list is passed, it falls back to defaultMediaTypeList(). Each category
 * picks its own source: Document counts come from LibraryBundle metadata, Note counts from
 * countNotes, and every other category from MediaStoreQueryUtils.queryMediaStoreSize using the
 * app's content resolver. The whole list is computed inside rxObservable and sent as a single
 * emission, with the elapsed time reported through Benchmark.
 */
package com.vallezo.android.sdk.transfer.media.action

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.extension.defaultMediaTypeList
import com.vallezo.android.sdk.transfer.library.data.LibraryBundle
import com.vallezo.android.sdk.transfer.media.data.MediaCategoryData
import com.vallezo.android.sdk.transfer.media.utils.MediaStoreQueryUtils

import io.reactivex.rxjava3.core.Observable

import java.util.ArrayList

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.rx3.rxObservable

/**
 * Media Count Query Action.
 *
 * Queries media counts for different media categories.
 *
 * Features:
 * - Query counts by media type
 * - Coroutine-based async execution
 * - RxJava Observable wrapper
 *
 */
class MediaCountQueryAction
/**
 * Generates a no-argument constructor for Java callers, which falls back to the default
 * categories.
 */
@JvmOverloads
constructor(
    private val mediaTypes: List<MediaCategory>? = null
) : RxBaseCoroutineAction<List<MediaCategoryData>>() {

    // Computed at construction even when mediaTypes is supplied.
    private val defaultMediaTypes = defaultMediaTypeList()

    @ExperimentalCoroutinesApi
    override suspend fun create(): Observable<List<MediaCategoryData>> {
        return rxObservable {
            send(queryCategoryDataList())
        }
    }

    private fun queryCategoryDataList(): List<MediaCategoryData> {
        val benchmark = Benchmark()
        val list = ArrayList<MediaCategoryData>()
        // An empty list is not null, so it produces an empty result rather than the defaults.
        val types = mediaTypes ?: defaultMediaTypes

        for (mediaType in types) {
            list.add(MediaCategoryData(mediaType, countForType(mediaType)))
        }

        benchmark.report("MediaTypeList:$types")
        return list
    }

    private fun countForType(mediaType: MediaCategory): Int {
        return when (mediaType) {
            MediaCategory.Document -> queryDocumentCount()
            MediaCategory.Note -> countNotes()
            else -> MediaStoreQueryUtils.queryMediaStoreSize(
                ResManager.appContext.contentResolver,
                mediaType
            )
        }
    }

    private fun queryDocumentCount(): Int {
        // Any Exception becomes a count of 0, so one failing category does not stop the rest of
        // the list from being built.
        return try {
            LibraryBundle.queryMetadataCount().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    private fun countNotes(): Int = 0
}
