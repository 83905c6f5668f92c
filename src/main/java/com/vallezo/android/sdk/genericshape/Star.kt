package com.vallezo.android.sdk.genericshape

/**
 * A star: a closed polygon through its outer and inner vertices in turn, each vertex a handle.
 */
class Star : Polygon() {
    override var type: String = "Star"
}
