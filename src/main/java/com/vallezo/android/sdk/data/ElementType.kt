/*
 * Tags the kind of page content an element is.
 */
package com.vallezo.android.sdk.data

enum class ElementType {
    HANDWRITING,
    PHOTO,
    STICKER,
    TEXT,
    GRAPH,
    PAGE,
}
