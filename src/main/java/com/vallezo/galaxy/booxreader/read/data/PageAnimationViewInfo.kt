/*
 * Per-page view state used during a page-turn animation: whether that page shows a bookmark.
 */
package com.vallezo.galaxy.booxreader.read.data

class PageAnimationViewInfo {
    var hasBookmark: Boolean = false
}
