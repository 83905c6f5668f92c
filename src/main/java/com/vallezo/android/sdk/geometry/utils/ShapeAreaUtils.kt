/*
 * Computes the area of a shape that is chosen by name from the points or radii in GeometryArgs.
 * Polygons go through the list area() extension, and ellipses use their two radii.
 */
package com.vallezo.android.sdk.geometry.utils

import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.extension.area
import kotlin.math.abs

object ShapeAreaUtils {

    /**
     * Any name outside the four listed returns -1f, which callers can test for because an area is
     * never negative.
     */
    fun getShapeArea(shape: String, args: GeometryArgs): Float = when (shape) {
        "Triangle" -> getTriangleArea(args)
        "Pentagram" -> getPentagramArea(args)
        "Pentagon" -> getPentagonArea(args)
        "Ellipse" -> getEllipseArea(args)
        else -> -1f
    }

    fun getTriangleArea(args: GeometryArgs): Float {
        val a = TouchPointPair(args.points[0], args.points[1])
        // Area is base times height over two, with AB as the base: for example, a base of 4 and a
        // height of 3 give 6.
        val h = a.distance(args.points[2])    //h is the distance from C to AB
        // abs keeps the result non-negative whatever sign distance returns.
        return abs(a.length() * h / 2)
    }

    fun getPentagonArea(args: GeometryArgs): Float = listOf(args.points[0], args.points[1],
            args.points[2], args.points[3], args.points[4]).area().toFloat()

    // Vertices taken in star order
    fun getPentagramArea(args: GeometryArgs): Float = listOf(args.points[0], args.points[2],
            args.points[4], args.points[1], args.points[3]).area().toFloat()

    /**
     * The area is π·rx·ry: for example, rx = 2 and ry = 3 give about 18.85.
     */
    fun getEllipseArea(args: GeometryArgs): Float = args.rx * Math.PI.toFloat() * args.ry
}
