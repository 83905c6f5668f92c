/*
 * Carries a feed with an optional fetch result and an optional throwable, both null by default.
 */
package com.vallezo.android.sdk.mail.event

import com.vallezo.android.sdk.mail.data.FeedResult
import com.vallezo.android.sdk.mail.model.Feed

data class ReloadFeedEvent(val feed: Feed, val result: FeedResult? = null, val throwable: Throwable? = null)
