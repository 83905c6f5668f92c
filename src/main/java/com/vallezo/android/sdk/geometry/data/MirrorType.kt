/*
 * The axis across which a mirror flips: X or Y.
 */
package com.vallezo.android.sdk.geometry.data

enum class MirrorType {
    XAxisMirror,
    YAxisMirror
}
