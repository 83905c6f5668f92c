/*
 * Turns editor shapes into handwriting-recognition input, optionally grouped into blocks and lines
 * by TextSegmenter. create emits the action itself and moves to hwrObserveOn, so segment and
 * everything it calls run on that scheduler rather than the subscriber's. buildSegmentShapes sorts
 * shapes by createdAt, maps each shape's points through its combined matrix into pointer events
 * and flattens them into an x,y array. When segmentation is off or the segmenter reports failure,
 * all built shapes go into one block holding one line. Otherwise each segmenter line gets a
 * rotation matrix only when its tilt exceeds minCorrectAngle.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

import android.graphics.Matrix
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.concat
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.hwr.utils.HWRStrokeUtils
import com.vallezo.android.sdk.neohwr.segmenter.InputShape
import com.vallezo.android.sdk.neohwr.segmenter.TextSegmentResult
import com.vallezo.android.sdk.neohwr.segmenter.TextSegmenter
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction

import io.reactivex.rxjava3.core.Observable

import kotlin.math.abs
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getTransformingMatrix
import com.vallezo.android.sdk.hwr.utils.HWRStrokeUtils.applyMatrix

class HWRInputSegmentAction(
    editorBundle: EditorBundle,
    var shapeList: List<Shape>,
    private val segmentation: Boolean,
) : RxBaseAppAction<HWRInputSegmentResult>(editorBundle) {

    private val hwrBundle = editorBundle.aiBundle.hwrBundle

    /**
     * Read once at construction and compared against the absolute line angle, so a value of 3
     * would rotate lines at 5 or -5 but leave a line at 2 with an identity matrix.
     */
    private val minCorrectAngle =
        ResManager.getInteger(R.integer.hwr_segmentation_min_correct_angle)

    override fun create(): Observable<HWRInputSegmentResult> {
        return Observable.just(this)
            .observeOn(hwrBundle.hwrObserveOn)
            .map {
                segment(shapeList)
            }
    }

    private fun buildSegmentShapes(shapes: List<Shape>): ArrayList<HWRInputShape> {
        val segmentShapes = ArrayList<HWRInputShape>()
        // sortedBy is stable, so shapes with equal createdAt keep their input order.
        val sortedShapes =
            shapes.sortedBy {
                it.createdAt
            }
        for (shape: Shape in sortedShapes) {
            val pageMatrix = shape.shapeMatrix concat shape.getTransformingMatrix()
            // Shapes whose transformed events come back null are skipped, so the result can hold
            // fewer shapes than the input.
            val inputEvents =
                HWRStrokeUtils.inputPointerEvents(
                        shape.points
                    ).applyMatrix(
                    pageMatrix
                ) ?: continue
            // Interleaves coordinates: events at (10, 20) and (30, 40) give [10, 20, 30, 40].
            val points = arrayListOf<Float>().apply {
                inputEvents.forEach { point ->
                    add(point.x)
                    add(point.y)
                }
            }
            segmentShapes.add(
                HWRInputShape(sourceShape = shape, events = inputEvents).apply {
                    this.points = points.toFloatArray()
                }
            )
        }
        return segmentShapes
    }

    /**
     * Used when segmentation is off or the segmenter fails; the empty RectF, identity Matrix and
     * 0f character size carry no region, rotation or size.
     */
    private fun wrapAsSingleLine(segmentShapes: ArrayList<HWRInputShape>): HWRInputSegmentResult {
        return HWRInputSegmentResult(
            listOf(
                HWRInputBlock(
                    listOf(
                        HWRInputLine(
                            RectF(),
                            Matrix(),
                            0f,
                            segmentShapes,
                        )
                    )
                )
            )
        )
    }

    private fun segment(shapes: List<Shape>): HWRInputSegmentResult {
        val segmentShapes = buildSegmentShapes(shapes)
        if (!segmentation) {
            return wrapAsSingleLine(segmentShapes)
        }
        val result = TextSegmentResult()
        // The segmenter fills result in place and returns whether it succeeded; result is read
        // only after a true return.
        val obtain = TextSegmenter.segment(segmentShapes.toTypedArray<InputShape>(), result)
        if (!obtain) {
            return wrapAsSingleLine(segmentShapes)
        }
        val resultBlocks =
            result.blocks.map {
                it.lines.map { line ->
                    val matrix = Matrix()
                    // Only straighten lines tilted beyond the configured threshold
                    if (abs(line.angle) > minCorrectAngle) {
                        // Matrix.setRotate takes degrees, so a line angle of 5 gives a 5-degree
                        // rotation about the center of the line's region.
                        matrix.setRotate(line.angle, line.region.centerX(), line.region.centerY())
                    }
                    val region = line.region
                    val characterSize = line.characterSize
                    // Flattens the line's groups, in order, into one shape list; only
                    // HWRInputShape instances are kept, so other InputShape types are dropped.
                    val groups =
                        line.groups.map { group ->
                            group.shapes.asSequence()
                                .filterIsInstance(HWRInputShape::class.java)
                                .toList()
                        }.asSequence()
                            .flatten()
                            .toList()
                    HWRInputLine(
                        region,
                        matrix,
                        characterSize,
                        groups,
                    )
                }
            }.map { lines ->
                HWRInputBlock(
                    lines = lines,
                )
            }
        return HWRInputSegmentResult(resultBlocks)
    }
}
