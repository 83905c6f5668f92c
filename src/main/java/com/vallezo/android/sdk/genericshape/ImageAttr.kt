/*
 * Holds an optional path to an image, given relative to some base.
 */
package com.vallezo.android.sdk.genericshape

class ImageAttr {
    var relativePath: String? = null
}
