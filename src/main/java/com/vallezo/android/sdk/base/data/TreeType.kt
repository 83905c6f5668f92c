/*
 * Integer codes for the two kinds of tree, library and document.
 */
package com.vallezo.android.sdk.base.data

object TreeType {
    const val LIBRARY = 0
    const val DOCUMENT = 1
}
