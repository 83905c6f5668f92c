/*
 * Time buckets for recent items, each holding its label's string resource id.
 */
package com.vallezo.galaxy.booxreader.recent.data

import com.vallezo.galaxy.booxreader.R

enum class RecentDate(val resId: Int) {
    THIS_WEEK(R.string.this_week),
    THIS_MONTH(R.string.this_month),
    EARLIER(R.string.earlier) ,
}
