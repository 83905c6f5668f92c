/*
 * Pairs a feature string with a matrix, defaulting to identity.
 */
package com.vallezo.android.sdk.note.common.data.shape

import android.graphics.Matrix

data class ShapeTransformFeature(var featureStr: String = "", var featureMatrix: Matrix = Matrix())
