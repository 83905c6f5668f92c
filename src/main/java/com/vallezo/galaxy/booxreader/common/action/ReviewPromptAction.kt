/*
 * Shows the review prompt dialog when a chain of checks all pass, each run on the scheduler its
 * work needs. The prompt flag must still be unsynced and the review interval is checked on
 * observeOn. Two hours of reading time must be loaded on dbObserveOn. On the main thread the
 * activity must be in front and the flag is rechecked. A failed check ends the stream with no
 * item.
 */
package com.vallezo.galaxy.booxreader.common.action

import androidx.fragment.app.FragmentActivity
import com.vallezo.android.sdk.base.extension.Activity
import com.vallezo.android.sdk.data.common.data.SyncStateOptions
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.ReviewModel
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.ui.dialog.ReviewPromptDialog
import io.reactivex.rxjava3.core.Observable

class ReviewPromptAction(override val activity: FragmentActivity, bundle: DocumentCollectionBundle) : BaseAppAction<Any>(bundle) {

    override fun create(): Observable<Any> {
        return Observable.just(this)
            .filter(
                UnsyncedPromptFilter
            )
            .observeOn(observeOn)
            .map(ReviewModelMapper)
            .filter(this::isReviewDue)
            .observeOn(dbObserveOn)
            .map { dbBundle().onyxStatisticsProvider.loadReadingTime() }
            .filter(
                ReadingTimeFilter
            )
            .observeOn(mainUIScheduler)
            .filter { Activity.isFront(activity) }
            .filter (ReviewSyncFilter)
            .doOnNext {
                showPrompt()
            }
            .map { this }
    }

    /**
     * 180*24*3600 is 15,552,000, which fits an Int before the 1000L multiply turns it into 180
     * days in milliseconds; when review is false the wait is 90 days.
     */
    private fun isReviewDue(reviewModel: ReviewModel): Boolean {
        return if (reviewModel.review) {
            System.currentTimeMillis() - reviewModel.time >= 180 * 24 * 3600 * 1000L
        } else {
            System.currentTimeMillis() - reviewModel.time >= 90 * 24 * 3600 * 1000L
        }
    }

    private fun showPrompt() {
        val showDialog = ReviewPromptDialog()
        showDialog.showNow(activity)
        // Marking the flag synced makes both flag filters reject later runs.
        SyncStateOptions.markAsSynced("setting_review_prompt")
        OnyxStatisticsEventHandler.reviewViewPromptEvent("show")
    }
}
