/*
 * Turns a parsed syndication feed into a local feed under the given parent feed and emits that
 * feed. create() chains three steps: it waits for updateClusterInfoObservable to emit, then builds
 * and saves the feed and registers it with the server when logged in, then runs the OPDS or RSS
 * child-feed action that matches the feed's source type.
 */
package com.vallezo.android.sdk.mail.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.mail.extension.FeedExt
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.opds.action.SaveOPDSChildFeedsAction
import com.vallezo.android.sdk.mail.request.CreateFeedRequest
import com.vallezo.android.sdk.mail.rss.action.SaveRSSChildFeedsAction
import com.rometools.rome.feed.synd.SyndFeed
import io.reactivex.rxjava3.core.Observable

class SubscribeAction(val parentFeed: Feed, val syndFeed: SyndFeed) : BaseOpdsAction<Feed>() {

    override fun create(): Observable<Feed> {
        // Each step runs inside flatMap, so the local save happens only after the cluster step
        // emits, and it runs once for each item that step emits.
        return Observable.just(this)
                .flatMap {
                    updateClusterInfoObservable()
                }
                .flatMap {
                    subscribeSyndFeed(syndFeed)
                }
                .flatMap {
                    saveChildFeeds(it)
                }
    }

    private fun subscribeSyndFeed(syndFeed: SyndFeed): Observable<Pair<SyndFeed, Feed>> {
        val feed: Feed = createAndSaveFeed(syndFeed)
        // When no one is logged in, the locally saved feed is passed on and no server request is
        // made.
        if (!AccountDataBundle.isAlreadyLogin()) {
            return Observable.just(Pair(syndFeed, feed))
        }

        val request = CreateFeedRequest(feed)
        request.clusterInfo = getClusterInfo()
        return executeCoreRequest(request).map {
            // If the request gives no result, the locally built feed is used instead.
            Pair(syndFeed, request.result ?: feed)
        }
    }

    private fun createAndSaveFeed(syndFeed: SyndFeed): Feed {
        val feed = if (parentFeed.isOPDSSourceType()) {
            FeedExt.createOPDSFromRowFeed(syndFeed)
        } else {
            FeedExt.createRSSFromRowFeed(syndFeed)
        }
        Debug.d(this.javaClass, "subscribe parent:" + parentFeed.parentId)
        // The feed takes the parent's own parentId, link and title. This replaces what the factory
        // set and places it at the same level as parentFeed, not under it.
        feed.parentId = parentFeed.parentId
        feed.link = parentFeed.link
        feed.title = parentFeed.title
        dbBundle.feedProvider.saveMode(feed)
        return feed
    }

    private fun saveChildFeeds(pair: Pair<SyndFeed, Feed>): Observable<Feed> {
        // The branch checks the feed returned by the server when there is one, so its source type
        // decides which child action runs.
        return if (pair.second.isOPDSSourceType()) {
            SaveOPDSChildFeedsAction(pair.second, pair.first).build().map {
                pair.second
            }
        } else {
            SaveRSSChildFeedsAction(pair.second, pair.first).build().map {
                pair.second
            }
        }
    }

}
