/*
 * Validates a new feed subscription and reports the outcome through one SubscribeResult that every
 * step writes to. The chain checks that the link is non-empty and not already used by a top-level
 * feed, then checks the title the same way. It then checks the network and the feed source through
 * CheckRomeAction, and finally subscribes with SubscribeAction. Later steps are gated on result
 * still reporting success, and errors are folded into result, so subscribers receive result
 * instead of an error while a loading dialog stays up.
 */
package com.vallezo.android.sdk.mail.action

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.mail.R
import com.vallezo.android.sdk.mail.data.SubscribeError
import com.vallezo.android.sdk.mail.data.SubscribeResult
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.model.LinkAccountModel
import com.rometools.rome.feed.synd.SyndFeed
import io.reactivex.rxjava3.core.Observable

class NewSubscribeAction(private val inputFeed: Feed, private val authModel: LinkAccountModel) :
    BaseOpdsAction<SubscribeResult>() {
    val result: SubscribeResult = SubscribeResult()

    override fun create(): Observable<SubscribeResult> {
        return Observable.just(inputFeed)
            .observeOn(mainUIScheduler)
            .doOnNext { showLoadingDialog(R.string.verifyinging) }
            .flatMap { newSubscription() }
            .onErrorReturn { t ->
                Debug.e(t)
                // Keeps an error already recorded by a step; only an otherwise successful result
                // is marked UNKNOWN.
                if (result.isSuccess()) {
                    result.throwable = t
                    result.error = SubscribeError.UNKNOWN
                }
                // The returned value is discarded by the map below, which emits result.
                this
            }
            .observeOn(mainUIScheduler)
            .doFinally { dismissDialog(this) }
            .map { result }
    }

    private fun checkFeedTitle(): Observable<*> {
        if (inputFeed.title.isEmpty()) {
            result.error = SubscribeError.EMPTY_TITLE
            return Observable.just(this)
        }

        val observable = Observable.just(result)
            .observeOn(getDBScheduler())
            .doOnNext {
                // Top-level feeds are those whose parentId is null or empty; a match means the
                // title is already taken.
                val args1 = CBQueryArgs().andWith(CouchUtils.equalExpression("title", inputFeed.title))
                    .andWith(CouchUtils.nullOrEmpty("parentId"))
                if (dbBundle.getFeedProvider().queryCount(args1) > 0) {
                    it.error = SubscribeError.DUPLICATE_TITLE
                }
            }
        return observable.flatMapIf({ result.isSuccess() }) { checkSourceValid() }
    }

    private fun checkFeedUrl(): Observable<*> {
        if (inputFeed.link.isEmpty()) {
            result.error = SubscribeError.INVALID_URL
            return Observable.just(this)
        }
        val observable = Observable.just(result)
            .observeOn(getDBScheduler())
            .doOnNext {
                // Same top-level match as the title check, but on the link.
                val args1 = CBQueryArgs().andWith(CouchUtils.equalExpression("link", inputFeed.link))
                    .andWith(CouchUtils.nullOrEmpty("parentId"))
                if (dbBundle.getFeedProvider().queryCount(args1) > 0) {
                    it.error = SubscribeError.DUPLICATE_URL
                }
            }
        return observable
    }

    private fun checkSourceValid(): Observable<*> {
        val context = appContext
        // Offline is reported both as a toast and as NETWORK_DISCONNECTED, without contacting the
        // source.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.show(com.vallezo.android.sdk.replicator.R.string.network_not_connected)
            result.error = SubscribeError.NETWORK_DISCONNECTED
            return Observable.just(this)
        }
        return CheckRomeAction(inputFeed, authModel).build()
            .doOnNext {
                // Copies the source check's outcome so a rejected source ends the chain with its
                // own error.
                result.throwable = it.throwable
                result.error = it.error
            }.flatMapIf({ result.isSuccess() && it.syndFeed != null }) {
                subscribeFeed(it.syndFeed!!)
            }

    }

    private fun newSubscription(): Observable<*> {
        return checkFeedUrl()
            .flatMapIf({ result.isSuccess() }) { checkFeedTitle() }
    }

    private fun subscribeFeed(syndFeed: SyndFeed): Observable<Feed> {
        return SubscribeAction(inputFeed, syndFeed).build()
            .doOnNext { result.feed = it }.onErrorReturn { t ->
                Debug.e(t)
                // Subscription failures are recorded as PARSE_FAILED and replaced by inputFeed, so
                // the outer chain still completes normally.
                result.throwable = t
                result.error = SubscribeError.PARSE_FAILED
                inputFeed
            }
    }

    private fun dismissDialog(action: NewSubscribeAction) {
        action.dismissLoadingDialog()
    }
}
