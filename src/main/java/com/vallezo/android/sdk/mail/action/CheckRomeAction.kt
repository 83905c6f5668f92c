/*
 * Checks a feed before it is subscribed. The chain resolves the link, runs AuthenticationAction
 * for the login check, then parses the feed with CheckRomeRequest. The action emits itself, and
 * callers read error, throwable and syndFeed from it. No step ends the stream with an Rx error: a
 * login requirement gives INVALID_USER and a parse failure or null feed gives PARSE_FAILED. Any
 * other failure in the chain gives INVALID_URL.
 */
package com.vallezo.android.sdk.mail.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.mail.data.SubscribeError
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.model.LinkAccountModel
import com.vallezo.android.sdk.mail.request.CheckRomeRequest
import com.vallezo.android.sdk.mail.utils.UrlChecker
import com.rometools.rome.feed.synd.SyndFeed
import io.reactivex.rxjava3.core.Observable

class CheckRomeAction(
        val inputFeed: Feed,
        val authModel: LinkAccountModel) : BaseOpdsAction<CheckRomeAction>() {
    /**
     * Holds the last error caught by either error handler.
     */
    var throwable: Throwable? = null
    /**
     * Stays OK only when parsing produced a feed.
     */
    var error: SubscribeError = SubscribeError.OK

    var syndFeed: SyndFeed? = null

    override fun create(): Observable<CheckRomeAction> {
        return Observable.just(inputFeed)
                .observeOn(getCoreScheduler())
                .map { resolveRedirect(it) }
                .flatMap { authenticate(it) }
                .flatMap {  checkRome(it) }
                .onErrorReturn {
                    Debug.e(it)
                    throwable = it
                    error = SubscribeError.INVALID_URL
                    this
                }
    }

    fun authenticate(feed: Feed): Observable<Boolean> {
        return AuthenticationAction(feed, authModel).build()
    }

    fun checkRome(needsLogin: Boolean): Observable<CheckRomeAction> {
        // When login is still required, parsing is skipped and the action is emitted at once.
        if (needsLogin) {
            error = SubscribeError.INVALID_USER
            return Observable.just(this)
        }

        val checkRomeRequest = CheckRomeRequest(bundle, inputFeed)
        return executeCoreRequest(checkRomeRequest)
                .doOnNext {
                    // it is the request itself, so a null feed marks a parse failure and otherwise
                    // its feed is kept.
                    if (it.feed == null) {
                        error = SubscribeError.PARSE_FAILED
                    } else {
                        syndFeed = checkRomeRequest.feed
                    }
                }
                .onErrorReturn {
                    Debug.e(it)
                    throwable = it
                    error = SubscribeError.PARSE_FAILED
                    // The request is returned only so the following map can still emit this
                    // action.
                    checkRomeRequest
                }
                .map { this }
    }

    fun resolveRedirect(feed: Feed): Feed {
        // Non-empty links come back unchanged. The feed object is changed in place, not copied.
        if (feed.link.isEmpty()) {
            feed.link = UrlChecker.getFinalRedirectedURL(feed.link, 0)
        }
        return feed
    }
}
