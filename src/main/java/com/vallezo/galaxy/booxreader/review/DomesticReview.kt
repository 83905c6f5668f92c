/*
 * Implements IReview by sending review requests to the store app of the current market channel,
 * and counts as supported only when that app is installed.
 */
package com.vallezo.galaxy.booxreader.review

import android.app.Activity

import com.vallezo.android.sdk.base.utils.MarketRatingUtils
import com.vallezo.android.sdk.base.utils.MarketUtils
import com.vallezo.galaxy.booxreader.common.review.IReview

class DomesticReview : IReview {

    override fun isSupported(): Boolean {
        return MarketUtils.isChannelInstalled(MarketUtils.getMarketChannel())
    }

    override fun requestReview(activity: Activity, callback: ((Boolean, Throwable?) -> Unit)?) {
        MarketRatingUtils.openAppRatingByChannel(MarketUtils.getMarketChannel())
        // The callback reports success as soon as the rating page is opened, without waiting for
        // any result.
        callback?.invoke(true, null)
    }
}
