/*
 * Wraps mergeResults as an RxJava Function so that collected search results can be merged in a map
 * step. Only the item lists are concatenated, in input order.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import io.reactivex.rxjava3.functions.Function

object ResultMerger : Function<List<CloudFileListResult>, CloudFileListResult> {
    fun mergeResults(resultList: List<CloudFileListResult>): CloudFileListResult {
        // Merge the results into a single CloudFileListResult
        // by concatenating the items from each CloudFileListResult
        val mergedResult = CloudFileListResult()
        // An empty input list gives an empty result.
        resultList.forEach { result ->
            mergedResult.ensureList().addAll(result.ensureList())
        }

        return mergedResult
    }

    override fun apply(t: List<CloudFileListResult>): CloudFileListResult {
        return mergeResults(t)
    }
}
