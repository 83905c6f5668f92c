/*
 * Builds a stroke as an Android Path plus a separate predicted tail. Touch down starts a new path
 * at the current point. Each move appends a curve to path and rebuilds predictPath toward the
 * predicted point. Touch done clears the prediction.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.graphics.Path
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.averageQuadTo
import com.vallezo.android.sdk.geometry.extension.getQuadToEndPos

open class PathBezierArgs : BezierArgs() {

    var path: Path = Path()
    var predictPath: Path = Path()

    open fun composePredictPath(touchData: TouchData) {
        resetPredict()
        // The prediction starts where getQuadToEndPos places the end of the current segment,
        // curves through currentPoint and ends at predictPoint; with no predictPoint it stays
        // empty after the reset above.
        touchData.predictPoint?.let { predictPoint ->
            val predictEndX = getQuadToEndPos(lastPoint.x, currentPoint.x)
            val predictEndY = getQuadToEndPos(lastPoint.y, currentPoint.y)
            predictPath.moveTo(predictEndX, predictEndY)
            predictPath.quadTo(currentPoint.x, currentPoint.y, predictPoint.x, predictPoint.y)
        }
    }

    open fun composeRealPath(touchData: TouchData) {
        path.averageQuadTo(lastPoint.x, lastPoint.y, currentPoint.x, currentPoint.y)
    }

    override fun onTouchDone(touchData: TouchData) {
        super.onTouchDone(touchData)
        resetPredict()
    }

    override fun onTouchDown(touchData: TouchData) {
        super.onTouchDown(touchData)
        // A new Path object is assigned, so a Path reference taken earlier keeps its finished
        // stroke.
        path = Path().also { path -> path.moveTo(currentPoint.x, currentPoint.y) }
    }

    override fun onTouchMove(touchData: TouchData) {
        super.onTouchMove(touchData)
        composeRealPath(touchData)
        composePredictPath(touchData)
    }

    override fun reset() {
        path.rewind()
        // lastPoint is read before super.reset is called.
        path.moveTo(lastPoint.x, lastPoint.y)
        super.reset()
    }

    override fun resetPredict() {
        predictPath.reset()
    }

}
