/*
 * Turns recognised handwriting blocks into one text shape per character. execute walks each
 * block's lines, then each line's runs, then each run's characters, and appends the resulting
 * shapes to shapeList in that order. For each character, createRunShapes keeps only the source
 * entries that are Shape instances and puts them in a group. createTextShape then builds the shape
 * from the character's region and matrix and the run's font and size. shapeList is only filled by
 * execute, and results accumulate if execute runs more than once.
 */
package com.vallezo.android.sdk.note.request

import android.graphics.Matrix
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.hwr.data.textlayout.TextRunBox
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.shape.HWRTextBlockBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.`object`.HWRSourceShapeGroup
import com.vallezo.android.sdk.note.common.shape.`object`.HWRTextShape
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

/**
 * 创建一个文字 Shape
 */
class CreateHWRTextCharShapeRequest(noteBundle: NoteBundle, private val blockBeans: List<HWRTextBlockBean>) : BaseRxNoteRequest(noteBundle) {

    /**
     * Holds the results in block, line, run, character order, so read it only after execute.
     */
    val shapeList = ArrayList<HWRTextShape>()

    override fun execute(noteBundle: NoteBundle) {
        blockBeans.forEach {
            val itemShapes = createBlockShapes(it)
            shapeList.addAll(itemShapes)
        }
    }

    fun createTextShape(text: String, textColor: Int, fontFace: String, textSize: Float,
                        region: RectF, matrix: Matrix, sourceShapeGroup: HWRSourceShapeGroup): HWRTextShape {
        // Type 48 is cast to HWRTextShape, so the factory must return that class for this type or
        // the cast throws ClassCastException.
        val textShape = ShapeFactory.create(48) as HWRTextShape

        textShape.sourceShapeGroup = sourceShapeGroup

        // The down point at the region's top-left and the up point at its bottom-right set the
        // shape's extent; the same point fills both arguments of each call.
        val downPoint = TouchPoint(region.left, region.top)
        textShape.onDown(downPoint, downPoint)
        val upPoint = TouchPoint(region.right, region.bottom)
        textShape.onUp(upPoint, upPoint)

        textShape.fillColor = textColor

        /**
         * set shape text.
         */
        textShape.text = text

        /**
         * set shape text style.
         */
        val shapeTextStyle = ShapeTextStyle().apply {
            this.fontFace = fontFace
            this.textSize = textSize
        }
        textShape.textStyle = shapeTextStyle

        textShape.shapeMatrix = matrix

        // Id, rect and time are refreshed only after text, style and matrix are set.
        textShape.ensureShapeUniqueId()
        textShape.updateShapeRect()
        textShape.updateShapeTime()
        return textShape
    }

    fun createBlockShapes(blockBean: HWRTextBlockBean): List<HWRTextShape> {
        val textLineBoxes = blockBean.blockBox.lines
        val lineShapes = mutableListOf<HWRTextShape>()
        textLineBoxes.forEach {
            val textRunBoxes = it.runs
            val lineItemShapes = mutableListOf<HWRTextShape>()
            textRunBoxes.forEach {
                val runShapes = createRunShapes(it)
                lineItemShapes.addAll(runShapes)
            }
            lineShapes.addAll(lineItemShapes)
        }
        return lineShapes
    }

    fun createRunShapes(runBox: TextRunBox): List<HWRTextShape> {
        val charBoxes = runBox.chars
        // A capacity of 10 is only the initial size; runs with more characters grow the list.
        val runItemShapes = ArrayList<HWRTextShape>(10)
        charBoxes.forEach { charBox ->
            val shapeList = mutableListOf<Shape>()
            // Non-Shape entries are dropped, and a character with none still gets an empty group.
            charBox.sourceShapes.forEach {
                if (it is Shape) shapeList.add(it)
            }
            val sourceShapeGroup = HWRSourceShapeGroup(shapes = shapeList)
            // Font and size come from the run, so every character in a run shares them; text,
            // color, region and matrix are per character.
            val shape = createTextShape(charBox.text, charBox.textColor, runBox.font, runBox.textSize, charBox.region,
                    charBox.matrix, sourceShapeGroup)
            runItemShapes.add(shape)
        }
        return runItemShapes
    }
}
