/*
 * Loads the child feeds of the parent feed named by the query's parentId. On the database
 * scheduler it looks up that parent and emits an empty FeedResult if none is found. Otherwise it
 * reads the stored results, first reloading them when reload is set. When the network is up, a
 * reload parses the parent's link with Rome and saves child feeds from the parsed feed before the
 * stored results are read. Parse and save errors are logged and swallowed, so stored results are
 * still emitted.
 */
package com.vallezo.android.sdk.mail.rss.action

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.mail.action.BaseOpdsAction
import com.vallezo.android.sdk.mail.data.FeedResult
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.request.CheckRomeRequest
import com.vallezo.android.sdk.mail.rss.request.LoadRSSResultRequest
import com.vallezo.android.sdk.mail.rss.request.SaveRSSChildFeedsRequest
import com.rometools.rome.feed.synd.SyndFeed

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

class LoadRssChildFeedsAction(val feedQuery: CBQueryArgs) : BaseOpdsAction<FeedResult>() {

    /**
     * When false, create skips the network and only reads stored results.
     */
    var reload: Boolean = true

    override fun create(): Observable<FeedResult> {
        return Observable.just(this)
            .observeOn(getDBScheduler())
            .map { findParentFeed() }
            .flatMap {
                if (it.isPresent) {
                    if (reload) {
                        reloadData(it.get()).flatMap(LoadChildFeedsMapper(this))
                    } else {
                        loadResults()
                    }
                } else {
                    Observable.just(FeedResult())
                }
            }
    }

    fun loadResults(): Observable<FeedResult> {
        return executeDBRequest(LoadRSSResultRequest(bundle, feedQuery))
            .map(LoadResultMapper)
    }

    fun findParentFeed(): Optional<Feed> {
        return Optional.ofNullable(dbBundle.feedProvider.findFeedByUniqueId(feedQuery.parentId))
    }

    fun fetchRomeFeed(feed: Feed): Observable<Optional<SyndFeed>> {
        val request = CheckRomeRequest(bundle, feed)
        return executeCoreRequest(request)
            .map(RomeFeedExtractor(request))
            .onErrorReturn {
                Debug.e(javaClass, it)
                Optional.empty()
            }
    }

    fun reloadData(feed: Feed): Observable<*> {
        // Offline it emits the action itself, so the mapper in create still loads stored results.
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            return Observable.just(this)
        }
        return fetchRomeFeed(feed)
            .flatMapIf({ it.isPresent }, { saveChildFeeds(feed, it.get()) })
    }

    fun saveChildFeeds(feed: Feed, syndFeed: SyndFeed): Observable<SaveRSSChildFeedsRequest> {
        val request = SaveRSSChildFeedsRequest(bundle, feed, syndFeed)
        return executeDBRequest(request)
            .onErrorReturn {
                Debug.e(javaClass, it)
                request
            }
    }

}
