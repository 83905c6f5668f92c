/*
 * Loads the children of the feed whose unique id is feedQuery.parentId. create looks up that
 * parent on the DB scheduler and emits an empty FeedResult when none exists. Stored children are
 * emitted as they are, while an empty store waits for a network load. A network load
 * authenticates, parses with CheckRomeRequest and saves, and SyncStateOptions records each saved
 * feed so later loads skip the network.
 */
package com.vallezo.android.sdk.mail.opds.action

import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.common.data.SyncStateOptions
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.mail.R
import com.vallezo.android.sdk.mail.action.BaseOpdsAction
import com.vallezo.android.sdk.mail.action.InputAuthenticationAction
import com.vallezo.android.sdk.mail.data.FeedResult
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.event.ReloadFeedEvent
import com.vallezo.android.sdk.mail.exceptions.CancelAuthException
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.opds.request.LoadOPDSChildFeedsRequest
import com.vallezo.android.sdk.mail.opds.request.SaveOPDSChildFeedsRequest
import com.vallezo.android.sdk.mail.request.CheckRomeRequest
import com.rometools.rome.feed.synd.SyndFeed
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

class LoadOPDSChildFeedsAction(private val feedQuery: CBQueryArgs) : BaseOpdsAction<FeedResult>() {

    override fun create(): Observable<FeedResult> {
        return Observable.just(this)
                .observeOn(getDBScheduler())
                .map { findParentFeed() }
                .flatMap { if (it.isPresent) fetchChildFeeds(it.get()) else Observable.just(FeedResult()) }
    }

    /**
     * Errors arrive through doOnError and still propagate; a cancelled login is posted as a
     * ReloadFeedEvent carrying the error, and any other failure shows the invalid URL toast.
     */
    private fun onLoadError(feed: Feed, error: Throwable) {
        if (error is CancelAuthException) {
            OpdsBundle.poseEvent(ReloadFeedEvent(feed, throwable = error))
        } else {
            ToastUtils.show(R.string.invalid_url)
        }
    }

    private fun authenticate(feed: Feed): Observable<Boolean> = InputAuthenticationAction(feed)
            .setActivityContext(getActivity())
            .build()
            .doOnError { onLoadError(feed, it) }

    private fun loadFromDatabase(): Observable<FeedResult> {
        val p = LoadOPDSChildFeedsRequest(bundle, feedQuery)
        return executeDBRequest(p).map { r -> r.result }
    }

    // Stored children are returned at once and refreshed from the network in the background
    private fun fetchChildFeeds(feed: Feed): Observable<FeedResult> = loadFromDatabase()
            .flatMap { r ->
                if (r.isContentEmpty) {
                    loadFeed(feed)
                } else {
                    Observable.just(r)
                            .doOnNext { reloadFeed(feed) }
                }
            }

    /**
     * Runs on the DB scheduler set in create; a missing parent becomes an empty Optional.
     */
    private fun findParentFeed(): Optional<Feed> = Optional.ofNullable(dbBundle.feedProvider.findFeedByUniqueId(feedQuery.parentId))

    private fun parseRemoteFeed(feed: Feed): Observable<FeedResult> {
        val request = CheckRomeRequest(bundle, feed)
        // The parsed feed is read from the request's feed field, not from the emitted value, and a
        // null feed gives an empty result without saving; onLoadError sits before flatMap, so only
        // parse failures reach it.
        return executeCoreRequest(request)
                .map { Optional.ofNullable(request.feed) }
                .doOnError { onLoadError(feed, it) }
                .flatMap { if (it.isPresent) saveFeed(feed, it.get()) else Observable.just(FeedResult()) }
    }

    private fun loadFeed(feed: Feed): Observable<FeedResult> {
        // Example: after a first open saves the children and marks the parent synced, a later
        // background reload returns an empty FeedResult here without touching the network.
        if (SyncStateOptions.hasSynced(feed.uniqueId)) return Observable.just(FeedResult())
        if (!NetworkUtils.isNetworkConnected(appContext)) return Observable.just(FeedResult())
        return authenticate(feed)
                .flatMap { status ->
                    if (status) {
                        Observable.just(FeedResult())
                    } else {
                        parseRemoteFeed(feed)
                    }
                }
    }

    private fun reloadFeed(feed: Feed) {
        val observable = loadFeed(feed)
                .doOnNext { r -> OpdsBundle.poseEvent(ReloadFeedEvent(feed, r)) }
        // The reload is a separate subscription kept through addDisposable, so the stored result
        // emitted by fetchChildFeeds does not wait for it.
        addDisposable(observable.subscribeWithDefault())
    }

    private fun saveFeed(feed: Feed, syndFeed: SyndFeed): Observable<FeedResult> {
        val request = SaveOPDSChildFeedsRequest(bundle, feed, syndFeed)
        return executeDBRequest(request)
                .doOnNext { SyncStateOptions.markAsSynced(feed.uniqueId) }
                .onErrorReturn {
                    Debug.e(javaClass, it)
                    request
                }
                .map { r -> FeedResult(r.result) }
    }
}
