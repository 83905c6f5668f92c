/*
 * Exposes a RecentDate bucket as a DataModel whose name is looked up from the bucket's string
 * resource on each read.
 */
package com.vallezo.galaxy.booxreader.recent.data

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.common.data.DataModel

class RecentGroupViewModel(private val recentDate: RecentDate):DataModel() {
    override val name: String
        get() = ResManager.getStringSafely(recentDate.resId)
}
