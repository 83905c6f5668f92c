/*
 * Keys that pick which bound review implementation a selector looks up in its map.
 */
package com.vallezo.galaxy.booxreader.common.review

object ReviewConst {
    const val REVIEW_DOMESTIC = "domestic"
    const val REVIEW_OVERSEAS = "overseas"
}
