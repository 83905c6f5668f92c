/*
 * Mutable data class holding integer coordinates, offsets and gravity plus source and destination
 * DockPoint values, defaulting to zeros and TOP_LEFT.
 */
package com.vallezo.android.sdk.base.data

data class WindowLocation(var x: Int = 0,
                          var y: Int = 0,
                          var dx: Int = 0,
                          var dy: Int = 0,
                          var gravity: Int = 0,
                          var dstDockPoint: DockPoint = DockPoint.TOP_LEFT,
                          var srcDockPoint: DockPoint = DockPoint.TOP_LEFT)
