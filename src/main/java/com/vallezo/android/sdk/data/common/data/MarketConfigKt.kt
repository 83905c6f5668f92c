/*
 * Loads the market configuration list from a bundled raw JSON resource and finds an entry by
 * channel name.
 */
@file:JvmName("MarketConfigKt")

package com.vallezo.android.sdk.data.common.data

import com.vallezo.android.sdk.base.utils.RawResourceUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.R
import com.vallezo.android.sdk.data.utils.JSONUtils

fun MarketConfigList.find(channel: String): MarketConfig? {
    // Resolves to the standard predicate find, returning the first entry whose channel matches
    // exactly, or null.
    return find { it.channel == channel }
}

fun loadMarketConfigs(): MarketConfigList {
    val stringBuilder = RawResourceUtil.contentOfRawResource(
        ResManager.appContext,
        R.raw.market_config
    )
    val marketConfig = JSONUtils.parseObject(stringBuilder, MarketConfigList::class.java)
    // A null parse result becomes an empty list, so callers never receive null.
    return marketConfig ?: MarketConfigList()
}
