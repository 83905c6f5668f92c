/*
 * Bundles an optional canvas and matrix with resource directories and rendering flags.
 * Feature.draw(DrawContext) reads only the canvas and the matrix. The default resDirs holds one
 * empty path.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Canvas
import android.graphics.Matrix

import java.nio.file.Path
import java.nio.file.Paths

data class DrawContext(
        var canvas: Canvas? = null,
        var matrix: Matrix? = null,
        var resDirs: List<Path> = mutableListOf(Paths.get("")),
        var allowUseShader: Boolean = false,
        var needToFill: Boolean = true,
        var ignoreCanvasSize: Boolean = false
)
