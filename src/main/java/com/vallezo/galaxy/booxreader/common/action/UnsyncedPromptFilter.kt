/*
 * Drops the action once setting_review_prompt is marked synced, checked before any scheduler hop
 * or database read.
 */
package com.vallezo.galaxy.booxreader.common.action

import com.vallezo.android.sdk.data.common.data.SyncStateOptions
import io.reactivex.rxjava3.functions.Predicate

internal object UnsyncedPromptFilter : Predicate<ReviewPromptAction> {
    override fun test(
        p0: ReviewPromptAction,
    ): Boolean {
        return !SyncStateOptions.hasSynced("setting_review_prompt")
    }
}
