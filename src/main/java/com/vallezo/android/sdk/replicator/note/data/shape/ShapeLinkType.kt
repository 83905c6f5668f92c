/*
 * String keys compared against ShapeLinkBean.key by its is-type flags; four of the seven are
 * checked there.
 */
package com.vallezo.android.sdk.replicator.note.data.shape

object ShapeLinkType {
    const val LINK_AUDIO = "AUDIO"
    const val LINK_NOTE = "NOTE"
    const val LINK_PAGE_NUMBER = "PAGE_NUMBER"
    const val LINK_URL = "URL"
    const val LINK_IMAGE = "IMAGE"
    const val LINK_DOCUMENT = "DOCUMENT"
    const val LINK_ANNOTATION = "ANNOTATION"
}
