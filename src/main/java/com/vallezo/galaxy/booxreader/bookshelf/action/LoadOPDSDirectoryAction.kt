/*
 * Builds the OPDS directory as a pair: top-level feeds that match the bundled recommendations, and
 * all other top-level feeds. create shows a loading dialog, then loadDirectory queries stored
 * feeds that have an empty parentId and sourceType 2. buildDirectory splits the query results
 * against recommendations read from a string array of url, name and description triples. Any
 * recommendation not yet stored is subscribed first and added to the first list. The loading
 * dialog is dismissed in doFinally.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.mail.action.NewSubscribeAction
import com.vallezo.android.sdk.mail.data.FeedResult
import com.vallezo.android.sdk.mail.data.SubscribeResult
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.model.LinkAccountModel
import com.vallezo.android.sdk.mail.opds.request.LoadOPDSChildFeedsRequest
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class LoadOPDSDirectoryAction(bundle: DocumentCollectionBundle) :
    BaseAppAction<Pair<List<OPDSItemViewModel>, List<OPDSItemViewModel>>>(bundle) {

    fun finishLoading(action: LoadOPDSDirectoryAction) {
        action.dismissWithDelayLoadingDialog()
    }

    override fun create(): Observable<Pair<List<OPDSItemViewModel>, List<OPDSItemViewModel>>> {
        return Observable.just(this).observeOn(mainUIScheduler).doOnNext { showLoadingDialog() }
            .flatMap { loadDirectory() }.doFinally { finishLoading(this) }
    }

    fun loadDirectory(): Observable<Pair<List<OPDSItemViewModel>, List<OPDSItemViewModel>>> {
        // First select all the out most nodes where the `parentId` is null(or empty).
        val queryArgs =
            CBQueryArgs().andWith(CouchUtils.nullOrEmpty("parentId")).andWith(
                CouchUtils.equalExpression(
                    "sourceType",
                    2
                )
            )
        val request = LoadOPDSChildFeedsRequest(opdsBundle(), queryArgs)
        // request.result is read inside flatMap, which runs only after executeRequest emits, so
        // buildDirectory sees the loaded feeds.
        return executeRequest(request, opdsDBObserveOn).flatMap { buildDirectory(request.result) }
    }

    /**
     * Subscribes all the given recommended OPDS entries and collects the feeds that were created.
     */
    fun subscribeRecommended(entries: Collection<RecommendEntry>): Observable<MutableList<Feed>> {

        // flatMap merges the subscriptions, so the collected order may differ from the entries
        // order. toList waits for every subscription to finish, and results whose feed is null are
        // dropped.
        return Observable.fromIterable(entries).flatMap(::subscribeEntry).toList().toObservable().map {
            val recommends = arrayListOf<Feed>()
            it.forEach { result ->
                result.feed?.let { feed ->
                    recommends.add(feed)
                }
            }
            recommends
        }
    }

    /**
     * Subscribes a single recommended entry as a new OPDS feed.
     */
    fun subscribeEntry(entry: RecommendEntry): Observable<SubscribeResult> {
        val feed = Feed.createFeed(entry.name, ResManager.getStringSafely(entry.desc), entry.url)
        // Uses the same sourceType as the directory and child queries, so the new feed is found by
        // later loads.
        feed.sourceType = 2
        val account = LinkAccountModel()
        return NewSubscribeAction(feed, account).build()
    }

    fun buildDirectory(feedResult: FeedResult): Observable<Pair<List<OPDSItemViewModel>, List<OPDSItemViewModel>>> {
        val recommends = ResManager.getStringArray(R.array.recommend_opds).asList()

        val recommendsMap = linkedMapOf<String, RecommendEntry>()

        // Groups the flat array into url, name and description triples and drops a short trailing
        // group, so 7 items give two entries and the seventh item is ignored.
        recommends.chunked(3).filter { it ->
            it.size == 3
        }.forEach {
            val (url, name, desc) = it
            // A repeated url overwrites the earlier entry, and desc stores a string resource id
            // looked up by name, not text.
            recommendsMap[url] = RecommendEntry(url, name, ResManager.getIdentifier(desc, "string"))
        }
        //----------------------------------------------------------
        // Recommends
        //----------------------------------------------------------
        val feeds = arrayListOf<OPDSItemViewModel>()
        val opdsList = arrayListOf<OPDSItemViewModel>()
        feedResult.ensureList().forEach {
            // Removing the entry both finds the match and marks the recommendation as already
            // stored. Matching compares the feed link with the url exactly, and whatever is left
            // in the map still needs subscribing.
            val recommend = recommendsMap.remove(it.link)
            if (null != recommend) {
                feeds.add(OPDSItemViewModel(it, recommend.desc))
            } else {
                opdsList.add(OPDSItemViewModel(feed = it))
            }
        }
        // If every recommendation is already stored, no subscription runs and the split is
        // returned directly.
        if (recommendsMap.isEmpty()) {
            return Observable.just(feeds to opdsList)
        }
        return subscribeRecommended(recommendsMap.values).doOnNext {
            it.forEach { feed ->
                val recommend = recommendsMap[feed.link]
                // recommend is null when the created feed's link differs from the entry url, which
                // leaves the description null. feeds is filled here before map returns the pair.
                feeds.add(OPDSItemViewModel(feed, recommend?.desc))
            }
        }.map {
            feeds to opdsList
        }
    }

    /**
     * desc is the resource id passed to ResManager.getStringSafely when subscribing.
     */
    class RecommendEntry(val url: String, val name: String, val desc: Int)
}
