/*
 * Mutable record linking a channel to a package name and two market URIs.
 */
package com.vallezo.android.sdk.data.common.data

class MarketConfig {
    var channel: String = ""
    var packageName: String = ""
    var localMarketUri: String = ""
    var webMarketUri: String = ""
}
