/*
 * Trapezoid that differs only in the type string it reports.
 */
package com.vallezo.android.sdk.genericshape

class IsoscelesTrapezoid : Trapezoid() {
    override var type: String = "IsoscelesTrapezoid"
}
