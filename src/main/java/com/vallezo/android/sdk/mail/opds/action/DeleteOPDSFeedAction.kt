/*
 * Removes the feeds that LoadOPDSAllChildFeedsRequest returns for the given feed from the feed
 * provider, deletes the account model stored under the feed's link, then emits the action itself.
 */
package com.vallezo.android.sdk.mail.opds.action

import com.vallezo.android.sdk.mail.action.BaseOpdsAction
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.opds.request.LoadOPDSAllChildFeedsRequest
import com.vallezo.android.sdk.mail.utils.AuthenticatorUtils
import io.reactivex.rxjava3.core.Observable

class DeleteOPDSFeedAction(private val feed: Feed) : BaseOpdsAction<DeleteOPDSFeedAction>() {

    override fun create(): Observable<DeleteOPDSFeedAction> {
        // Deletion sits in doOnNext, so nothing is removed if the load fails, and the account
        // model is deleted only after the list deletion returns; the emitted feed value is
        // ignored.
        return Observable.just(feed)
                .flatMap { loadChildFeeds() }
                .doOnNext { list -> deleteFeeds(list) }
                .map { this }
    }

    private fun deleteFeeds(list: MutableList<Feed>) {
        dbBundle.feedProvider.deleteModelList(list)
        AuthenticatorUtils.deleteAccountModel(feed.link)
    }

    private fun loadChildFeeds(): Observable<MutableList<Feed>> {
        val p = LoadOPDSAllChildFeedsRequest(bundle, feed)
        return executeDBRequest(p).map { r -> r.result }
    }

}
