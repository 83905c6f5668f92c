/*
 * Turns a finished Rome check into an Optional of its parsed feed, empty if nothing was parsed. It
 * reads the request given at construction, not the item it receives.
 */
package com.vallezo.android.sdk.mail.rss.action

import com.vallezo.android.sdk.mail.request.CheckRomeRequest
import com.rometools.rome.feed.synd.SyndFeed

import io.reactivex.rxjava3.functions.Function

import java.util.Optional

class RomeFeedExtractor(private val request: CheckRomeRequest) : Function<CheckRomeRequest, Optional<SyndFeed>> {
    @Throws(Exception::class)
    override fun apply(t: CheckRomeRequest): Optional<SyndFeed> {
        return Optional.ofNullable(request.feed)
    }
}
