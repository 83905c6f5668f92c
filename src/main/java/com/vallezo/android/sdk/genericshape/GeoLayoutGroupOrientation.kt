/*
 * The two directions a group's children can run in.
 */
package com.vallezo.android.sdk.genericshape

enum class GeoLayoutGroupOrientation {
    HORIZONTAL,
    VERTICAL
}
