package com.vallezo.android.sdk.geometry.data

import android.graphics.Matrix

fun TouchPointPair.concatTransform(vararg matrixs: Matrix?): TouchPointPair {
  // postConcat applies the matrices in argument order, first to last; a null entry counts as
  // identity.
  val concatMatrix = Matrix().also { matrixs.forEach { m -> it.postConcat(m ?: Matrix()) } }
  return TouchPointPair(
    p1 = p1.transform(concatMatrix),
    p2 = p2.transform(concatMatrix)
  )
}

fun TouchPointPair.transform(matrix: Matrix?): TouchPointPair {
  return TouchPointPair(
    p1 = p1.transform(matrix),
    p2 = p2.transform(matrix)
  )
}

fun List<TouchPointPair>.transform(matrix: Matrix?): List<TouchPointPair> {
  return map { pointPair ->
    TouchPointPair(
      p1 = pointPair.p1.transform(matrix),
      p2 = pointPair.p2.transform(matrix)
    )
  }
}

fun List<TouchPointPair>.concatTransform(vararg matrixs: Matrix?): List<TouchPointPair> {
  return map { pointPair ->
    val concatMatrix = Matrix().also { matrixs.forEach { m -> it.postConcat(m ?: Matrix()) } }
    TouchPointPair(
      p1 = pointPair.p1.transform(concatMatrix),
      p2 = pointPair.p2.transform(concatMatrix)
    )
  }
}
