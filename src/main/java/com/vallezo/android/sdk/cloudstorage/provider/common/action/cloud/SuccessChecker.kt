/*
 * Used in Rx map steps. An unsuccessful result becomes a thrown Exception built from its
 * getException(), so the stream errors; a successful result passes through unchanged.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import io.reactivex.rxjava3.functions.Function

object SuccessChecker : Function<CloudFileListResult, CloudFileListResult> {
    fun checkSuccessful(result: CloudFileListResult): CloudFileListResult {
        if (!result.isSuccessful) {
            throw Exception(result.getException())
        }
        return result
    }

    override fun apply(t: CloudFileListResult): CloudFileListResult {
        return checkSuccessful(t)
    }
}
