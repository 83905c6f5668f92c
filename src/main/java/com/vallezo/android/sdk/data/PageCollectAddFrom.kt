/*
 * Names the two overview views a page can be added to a collection from.
 */
package com.vallezo.android.sdk.data

enum class PageCollectAddFrom {
    SIDE_DOC_OVERVIEW,
    FULL_SIDE_DOC_OVERVIEW
}
