/*
 * Loads one page of media files through the shared TransferBundle.mediaStoreManager and emits it
 * once from an Rx observable, timing the load with Benchmark. When queryArgs is null, a default
 * MediaQueryArgs created with the action is used instead. loadFileResultList is synchronized, so
 * concurrent actions wait for each other.
 */
package com.vallezo.android.sdk.transfer.media.action

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.common.data.ResultListData
import com.vallezo.android.sdk.transfer.media.data.MediaQueryArgs
import com.vallezo.android.sdk.transfer.storage.data.FileInfo

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.rx3.rxObservable

/**
 * Media Query Action.
 *
 * Queries media files based on query arguments.
 *
 * Features:
 * - Coroutine-based async execution
 * - RxJava Observable wrapper
 *
 */
class MediaQueryAction(
    private val queryArgs: MediaQueryArgs?
) : RxBaseCoroutineAction<ResultListData<FileInfo>>() {

    private val defaultQueryArgs = MediaQueryArgs()

    override suspend fun create(): Observable<ResultListData<FileInfo>> {
        return rxObservable {
            send(queryFiles(queryArgs ?: defaultQueryArgs))
        }
    }

    private fun queryFiles(queryArgs: MediaQueryArgs): ResultListData<FileInfo> {
        val benchmark = Benchmark()
        val list = TransferBundle.mediaStoreManager.loadFileResultList(queryArgs)
        // Tags the timing with the cache key and refresh flag, so cached and refreshed loads can
        // be told apart.
        benchmark.report("queryArgs:${queryArgs.cacheKey},${queryArgs.refresh}")
        return list
    }
}
