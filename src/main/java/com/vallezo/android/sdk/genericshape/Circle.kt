/*
 * An Oval whose properties subtype is set to "Circle".
 */
package com.vallezo.android.sdk.genericshape

class Circle(multiPoint: MultiPoint): Oval(multiPoint) {
    init {
        properties.subType = "Circle"
    }
}
