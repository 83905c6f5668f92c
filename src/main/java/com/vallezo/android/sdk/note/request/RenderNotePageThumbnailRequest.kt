/*
 * Renders one note page's shapes onto the bitmap held in args, as a thumbnail. execute looks up
 * the page by id and hands it to renderPage. renderPage builds a RenderContext over that bitmap,
 * clips it to the clip rect and sets a scale-then-translate matrix. It then draws the page margin
 * if asked, filters out reference and tape shapes as args direct, and draws the remaining shapes
 * layer by layer. When args.renderedShapeIds is set, it records drawn shapes so that later passes
 * skip them.
 */
package com.vallezo.android.sdk.note.request

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import com.caverock.androidsvg.SVGParseException
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.data.common.data.template.TemplateResourceConstant
import com.vallezo.android.sdk.genericshape.GeoLayoutMargin
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.render.NoteThumbnailRenderArgs
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.extension.ensureInitReferenceShape
import com.vallezo.android.sdk.note.extension.isTapeShape
import com.vallezo.android.sdk.note.extension.updateShapeDrawPaintStyle

import java.io.IOException

class RenderNotePageThumbnailRequest(noteBundle: NoteBundle, var args: NoteThumbnailRenderArgs)
    : BaseRxNoteRequest(noteBundle) {

    @Throws(SVGParseException::class, IOException::class)
    override fun execute(noteBundle: NoteBundle) {
        // An unknown page id ends the request silently, with nothing drawn.
        val notePage = NoteDocNotePage.getNotePage(noteBundle.noteDoc, args.pageId) ?: return
        renderPage(notePage)
    }

    fun createShapeDrawPaint(): Paint {
        val paint = Paint()
        paint.updateShapeDrawPaintStyle()
        return paint
    }

    fun getDisplayRect(): RectF {
        return args.displayRectF
    }


    @Throws(SVGParseException::class, IOException::class)
    fun renderPage(notePage: NotePage) : Boolean {
        val displayRect = getDisplayRect()
        // An empty display rect returns false before the bitmap or context is touched.
        if (displayRect.isEmpty) {
            return false
        }
        val clipRect: RectF = args.getClipRectFOrBitmapBoundingRectF()
        val bitmap: Bitmap = args.bitmap
        val renderContext = RenderContext(createShapeDrawPaint(), Matrix())
        renderContext.setBitmap(bitmap)
        renderContext.shapeShaderManager = noteBundle.shapeShaderManager

        val rect = Rect()
        // roundOut widens the float clip to whole pixels, for example (0.5, 0.5, 10.2, 10.2)
        // becomes (0, 0, 11, 11), so partly covered edge pixels are still drawn.
        clipRect.roundOut(rect)
        renderContext.updateRect(rect)
        renderContext.clipRect = clipRect

        renderContext.updatePageInfo(notePage.pageInfo)

        val matrix: Matrix = renderContext.matrix
        // The matrix must be set before renderPageMargin, because the margin layout takes its
        // transform from renderContext.matrix.
        configureMatrix(matrix, displayRect)
        renderContext.matrix = matrix
        renderContext.showExcerptIndicator = args.showExcerptIndicator
        renderPageMargin(renderContext)
        val renderShapeList = NotePageShape.getRenderShapeList(notePage)
        val renderShapes =  if (!args.renderReferenceShape) {
            renderShapeList.filter { !ShapeTypes.isReferenceShape(it) }.toMutableList()
        } else {
            renderShapeList.toMutableList()
        }
        if (!args.showTape) {
            renderShapes.removeIf { it.isTapeShape()}
        }
        // This runs on the already filtered list, so reference shapes reach it only when
        // renderReferenceShape is set.
        noteBundle.noteDoc.ensureInitReferenceShape(renderShapes)
        renderShapes(renderShapes, renderContext)
        return true
    }

    @Throws(SVGParseException::class, IOException::class)
    fun renderPageMargin(renderContext: RenderContext) {
        val virtualPageBoxInfo: BoxInfo = args.virtualPageBoxInfo
        // Both the flag and an actual margin are required; the margin is drawn before the shapes,
        // so shapes paint over it.
        if (args.renderPageMarin && virtualPageBoxInfo.hasMargin()) {
            val file = TemplateResourceConstant.getPageMarginTemplateFile(noteBundle.documentId,
                    virtualPageBoxInfo.marginStyle.templateResourceId)
            val geoLayoutMargin = GeoLayoutMargin.loadFromFileOrDefault(file)
            geoLayoutMargin.setMargin(virtualPageBoxInfo.getMarginPercent(), virtualPageBoxInfo.marginStyle)
            val contentRect: RectF = virtualPageBoxInfo.originRectF.copy()
            geoLayoutMargin.setMatrix(renderContext.matrix)
            geoLayoutMargin.setContentRect(contentRect)
            geoLayoutMargin.draw(renderContext.canvas)
        }
    }
    fun renderShapes(shapeList: List<Shape>, renderContext: RenderContext) {
        for (shape in shapeList) {
            // A layerId of zero or more draws only that layer, even if it is hidden; a negative
            // layerId draws every shape whose layer is visible.
            if (args.layerId >= 0 && args.layerId != shape.layerId ||
                    args.layerId < 0 && !renderContext.isLayerVisibleById(shape.layerId)) {
                continue
            }
            // Deduplication keys on the target shape's id, so shapes that resolve to the same
            // target are drawn once; a null set turns deduplication off.
            val uniqueId: String = ShapeTypes.getTargetShape(shape).shapeUniqueId
            if (args.renderedShapeIds?.contains(uniqueId) == true) {
                continue
            }
            shape.runCatching(true) {
                render(renderContext)
                // The id is added only after render returns, so a shape whose render throws is not
                // marked as drawn.
                args.renderedShapeIds?.add(uniqueId)
            }
        }
    }

    fun configureMatrix(matrix: Matrix, displayRectF: RectF) {
        // A point maps to (x * scale + left, y * scale + top); with scale 0.5 and left 10, x = 100
        // lands at 60.
        matrix.setScale(args.scale, args.scale)
        matrix.postTranslate(displayRectF.left, displayRectF.top)
    }
}
