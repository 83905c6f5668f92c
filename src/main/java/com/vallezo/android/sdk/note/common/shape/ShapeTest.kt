/*
 * Builds sample shape data and compares a shape with another one.
 */
package com.vallezo.android.sdk.note.common.shape

interface ShapeTest {

    fun testData(): Shape

    fun testEqual(other: Shape): Boolean
}
