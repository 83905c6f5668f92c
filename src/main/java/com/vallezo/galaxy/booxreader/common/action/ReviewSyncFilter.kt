/*
 * Ignores the reading-time value and passes it only while setting_review_prompt has not been
 * marked synced.
 */
package com.vallezo.galaxy.booxreader.common.action

import com.vallezo.android.sdk.data.common.data.SyncStateOptions
import io.reactivex.rxjava3.functions.Predicate

internal object ReviewSyncFilter: Predicate<Long> {
    override fun test(
        p0: Long,
    ): Boolean {
        return !SyncStateOptions.hasSynced("setting_review_prompt")
    }
}
