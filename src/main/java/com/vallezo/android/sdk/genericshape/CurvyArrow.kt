/*
 * A Curve drawn with an arrowhead only at its end.
 */
package com.vallezo.android.sdk.genericshape

class CurvyArrow(points: MultiPoint): Curve(points, false, true)
