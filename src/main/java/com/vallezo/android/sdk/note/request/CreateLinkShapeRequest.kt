/*
 * Inserts one link shape at a screen point and records it as an undoable command. execute builds
 * the shape, saves it to the page, posts an add event and pushes a CompositeCommand, in that
 * order. The shape's size comes from ShapeLinkUtils for the link bean, scaled by the render scale.
 * The bean itself is stored as JSON in the shape's text.
 */
package com.vallezo.android.sdk.note.request

import android.graphics.Matrix

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.utils.ShapeLinkUtils
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean

import kotlin.math.ceil

class CreateLinkShapeRequest(noteBundle: NoteBundle, private val renderContext: RenderContext, private val notePage: NotePage,
                             private var startPoint: TouchPoint, private var linkBean: ShapeLinkBean) : BaseRxNoteRequest(noteBundle) {
    /**
     * Set only by execute; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var linkShape: Shape
    val compositeCommand = CompositeCommand()

    override fun execute(noteBundle: NoteBundle) {
        linkShape = createLinkShape(notePage)
        NotePageShape.saveShape(notePage, linkShape)
        noteBundle.postAddShapeEvent(linkShape)
        compositeCommand.addShapesUndoRedoCommand(listOfNotNull(linkShape))
        noteBundle.commandManager.addCommand(compositeCommand)
    }


    fun createLinkShape(notePage: NotePage): Shape {
        val linkWidth = ShapeLinkUtils.calculateLinkWidth(linkBean, renderContext.renderMeasure)
        val linkHeight = ShapeLinkUtils.calculateLinkHeight(linkBean.isOnlyIconStyle)
        val imageSize = Size(linkWidth, linkHeight)
        // A copy of startPoint, not the field itself, is passed to matrixPoint.
        val downPoint = renderContext.renderMeasure.matrixPoint(TouchPoint(startPoint))
        return buildLinkShape(notePage, downPoint, renderContext, imageSize)
    }

    fun buildLinkShape(notePage: NotePage, downPoint: TouchPoint, renderContext: RenderContext, imageSize: Size): Shape {
        val invertMatrix = Matrix().also {
            renderContext.matrix.invert(it)
        }
        val scale = renderContext.renderMeasure.scale

        val shapeDownPoint = ShapeMatrixUtils.matrixTouchPoint(downPoint, invertMatrix)
        // Type 33 is the shape type used for links.
        val shape = ShapeFactory.create(33)
        shape.onDown(shapeDownPoint, shapeDownPoint)
        // Width and height are scaled and rounded up before being mapped back to page space; for
        // example, width 101 at scale 1.5 gives 151.5, which rounds up to 152.
        val shapeUpPoint = TouchPoint(downPoint).also {
            it.x = downPoint.x + ceil(imageSize.width * scale)
            it.y = downPoint.y + ceil(imageSize.height * scale)
        }
        shapeUpPoint.let { point ->
            ShapeMatrixUtils.matrixTouchPoint(point, invertMatrix).also { shape.onUp(it, it) }
        }
        shape.ensureShapeUniqueId()

        ShapeUtils.setShapeZOrder(shape, notePage)
        // The whole link bean is serialised into the shape text, so the link data travels with the
        // shape.
        shape.text = JSONUtils.toJson(linkBean)
        shape.updateShapeRect()

        shape.updateShapeTime()
        return shape
    }
}
