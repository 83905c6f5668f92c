/*
 * A Curve drawn with arrowheads at both start and end.
 */
package com.vallezo.android.sdk.genericshape

class BidirectionalCurvyArrow(points: MultiPoint): Curve(points, true, true)
