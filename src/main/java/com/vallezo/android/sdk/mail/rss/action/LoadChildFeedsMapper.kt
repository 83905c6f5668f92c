/*
 * Ignores the item it receives and switches the stream to the action's stored results, so it runs
 * once a reload emits.
 */
package com.vallezo.android.sdk.mail.rss.action

import com.vallezo.android.sdk.mail.data.FeedResult

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class LoadChildFeedsMapper(private val action: LoadRssChildFeedsAction) : Function<Any, ObservableSource<out FeedResult>> {
    @Throws(Exception::class)
    override fun apply(t: Any): ObservableSource<out FeedResult> {
        return action.loadResults()
    }
}
