/*
 * Gives the JSON parser a concrete class for a list of MarketConfig; each override only calls the
 * ArrayList version, so behaviour is unchanged.
 */
package com.vallezo.android.sdk.data.common.data

class MarketConfigList : ArrayList<MarketConfig>() {
    override fun contains(element: MarketConfig): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: MarketConfig): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: MarketConfig): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: MarketConfig): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): MarketConfig {
        return super.removeAt(index)
    }
}
