/*
 * Renders each slice of a note page into that slice's bitmap. For each slice in the rendering
 * state, it finds the page and works out an optional dirty region. It then sets up a RenderContext
 * with clip, matrix and page info, paints a background, and draws the page's shapes in order. The
 * background is either the geo-layout shader, or the margin followed by a cached content bitmap.
 * When dirtyPageDisplayRectF is non-empty, only that region, shifted to the bitmap origin, is
 * drawn; otherwise the whole slice display rect is drawn. Slices drawn with a valid bitmap go to
 * successList; slices whose bitmap cannot be obtained go to failList.
 */
package com.vallezo.android.sdk.note.request

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.bitmap.SafeBitmap
import com.vallezo.android.sdk.base.extension.ifValid
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.data.template.TemplateResourceConstant
import com.vallezo.android.sdk.genericshape.GeoLayoutMargin
import com.vallezo.android.sdk.genericshape.GeoLayoutMarginBase
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.render.NoteRenderArgs
import com.vallezo.android.sdk.note.common.data.render.NoteSliceRenderInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.extension.ensureInitReferenceShape
import com.vallezo.android.sdk.note.extension.updateShapeDrawPaintStyle

import java.io.File

/**
 * noteRenderArgs is a public var, and every helper reads it on each call, so swapping it between
 * slices changes how later slices are drawn.
 */
class RenderNotePageRequest(noteBundle: NoteBundle, var noteRenderArgs: NoteRenderArgs) : BaseRxNoteRequest(noteBundle) {

    /**
     * Used only by drawDebugRect: a 2 px red outline.
     */
    private val strokePaint: Paint = Paint().apply { color = Color.RED; style = Paint.Style.STROKE; strokeWidth = 2f }
    /**
     * successList and failList only grow: renderSlice appends one entry per outcome and nothing
     * here clears them. Slices rejected for a missing page, a dirty rect outside the slice, or a
     * failed background go into neither list.
     */
    var successList: MutableList<SliceInfo> = mutableListOf()
    var failList: MutableList<SliceInfo> = mutableListOf()

    /**
     * These switches live in the companion object, so they affect every instance at once.
     */
    companion object {
        var DEBUG_LOG = false
        var DEBUG_BITMAP = false
        var DEBUG_DIRTY_RECT = false
    }

    /**
     * The sequence is lazy, so isAbort() is checked just before each slice. Once it turns true,
     * every remaining slice is skipped. renderSlice's Boolean result is ignored here.
     */
    override fun execute(noteBundle: NoteBundle) {
        noteRenderArgs.sliceRenderInfoList.asSequence()
            .filter { it.noteRenderSlice.isRendering() }
            .filter { isAbort().not() }
            .forEach { renderSlice(it) }
    }

    private fun createDrawPaint(): Paint {
        val drawPaint: Paint = Paint()
        drawPaint.updateShapeDrawPaintStyle()
        return drawPaint
    }

    /**
     * Page content is scaled by the slice's actualScale and then shifted by the display rect's
     * top-left. In dirty mode that top-left is the negated dirty origin: a dirty rect starting at
     * (100, 50) gives a translation of (-100, -50), so that point lands at the bitmap origin.
     */
    private fun createSliceMatrix(sliceInfo: SliceInfo): Matrix {
        val matrix = Matrix()
        val scale = sliceInfo.boxInfo.actualScale
        matrix.setScale(scale, scale)
        val displayRectF = computeDisplayRectInSlice(sliceInfo)
        log("scale = " + scale + ", displayRectF = " + displayRectF + ", noteRenderArgs.dirtyPageDisplayRectF = " + noteRenderArgs.dirtyPageDisplayRectF)
        matrix.postTranslate(displayRectF.left, displayRectF.top)
        return matrix
    }

    /**
     * offsetTo(-left, -top) keeps the size but negates the origin. For example, (100, 50, 300,
     * 150) becomes (-100, -50, 100, 50), still 200 × 100. With an empty dirty rect, the full slice
     * render rect is used instead.
     */
    private fun computeRenderDisplayRect(sliceInfo: SliceInfo, dirtySliceRectFInPage: RectF): RectF {
        if (dirtySliceRectFInPage.isEmpty.not()) {
            val rectF = dirtySliceRectFInPage.copy()
            rectF.offsetTo(-rectF.left, -rectF.top)
            return rectF
        }
        return sliceInfo.getSliceRenderDisplayRectF()
    }

    /**
     * 切片表示的所有内容，只绘制一次相交区域。
     */
    private fun renderSlice(noteSliceRenderInfo: NoteSliceRenderInfo): Boolean {
        // Slices are matched to pages by boxInfo.id. If no page matches, the method returns false
        // without touching either result list.
        val noteSliceInfo = noteSliceRenderInfo.noteRenderSlice
        val notePage = NoteDocNotePage.getNotePage(noteBundle.noteDoc, noteSliceInfo.boxInfo.id)
        if (notePage == null) {
            return false
        }

        val benchmark = Benchmark()
        // This is an empty RectF unless a dirty render is in progress.
        val dirtySliceRectFInPage = computeDirtyRectF(noteSliceInfo)
        // In dirty mode, the slice must contain the whole dirty rect, or it is skipped without
        // drawing.
        if (isDirtyRender() && noteSliceInfo.isContainPageRectF(dirtySliceRectFInPage).not()) {
            logWarning("dirtyRect not in slice, do not render, isHighQuality = ${noteSliceInfo.isHighQuality}," +
                    " dirtySliceRectFInPage = $dirtySliceRectFInPage, sliceRectFInPage = ${noteSliceInfo.sliceRectFInPage}")
            return false
        }

        // 实际渲染的矩形大小和位置，是相交区域的平移至左上角
        val sliceDisplayRectF = computeRenderDisplayRect(noteSliceInfo, dirtySliceRectFInPage)
        // Working on a copy leaves sliceDisplayRectF unchanged for bitmap creation and the report.
        // Continuing the example above, the clip becomes (0, 0, 200, 100).
        val clipRect: RectF = sliceDisplayRectF.copy()
        // 相交以后的裁剪范围，裁剪范围是位置平移到左上角，和绘制的实际内容一一对应，不然 clipRect 是没有意义的
        clipRect.offsetTo(0f, 0f)
        // An existing valid bitmap is reused as is. A new one is created only when the slice holds
        // none.
        if (noteSliceInfo.safeBitmap.isValid().not()) {
            log("create bitmap")
            noteSliceInfo.safeBitmap = SafeBitmap.create(BitmapUtils.createBitmapOrNull(sliceDisplayRectF))
        }
        val bitmap = noteSliceInfo.safeBitmap.bitmap
        if (bitmap.isValid().not()) {
            failList.add(noteSliceInfo)
            log("render fail")
            return false
        }
        // The fresh identity Matrix is replaced by the slice matrix a few lines below.
        val renderContext = RenderContext(createDrawPaint(), Matrix())
        renderContext.setBitmap(bitmap)
        renderContext.shapeShaderManager = noteBundle.shapeShaderManager
        // roundOut produces the smallest integer rect that encloses the float clip. For example,
        // (0, 0, 200.4, 100.2) becomes (0, 0, 201, 101).
        val rect = Rect()
        clipRect.roundOut(rect)
        renderContext.updateRect(rect)
        renderContext.clipRect = clipRect
        renderContext.updatePageInfo(notePage.pageInfo)
        renderContext.matrix = createSliceMatrix(noteSliceInfo)
        renderContext.showExcerptIndicator = noteRenderArgs.showExcerptIndicator

        val shapeList = ShapeTypes.filterReferenceShapes(notePage.shapeList)

        // This runs on the page's reference shapes before any shape is drawn.
        noteBundle.noteDoc.ensureInitReferenceShape(shapeList)

        val renderShapeList = getRenderShapes(notePage, noteSliceInfo)

        val renderShapeTotal = renderShapeList.size
        // The clip is set before the background is painted, so the background and the shapes are
        // both confined to it.
        renderContext.canvas.clipRect(clipRect)
        // If the background fails, drawing stops before any shape is rendered, and the slice is
        // added to neither list.
        if (renderBackgroundContent(bitmap, renderContext, noteSliceRenderInfo, dirtySliceRectFInPage, noteSliceInfo).not()) {
            return false
        }
        // The count leaves out shapes skipped by layer filtering, shapes not reached after an
        // abort, and renders that return false.
        val successRenderCount: Int = renderShapes(renderShapeList, renderContext)
        drawDebugRect(renderContext.canvas, clipRect)
        // A state mismatch is only logged; the result is still recorded below.
        if (noteSliceInfo.isRendering().not()) {
            logWarning("excepted drawing, but actual state = ${noteSliceInfo.state}")
        }
        // Success is judged by the bitmap still being valid after drawing. The verify ids come
        // from the page's full shapeList, not from the filtered render list.
        if (noteSliceInfo.safeBitmap.isValid()) {
            noteSliceInfo.verifyIdList = collectVerifyIds(notePage).toMutableList()
            successList.add(noteSliceInfo)
            saveDebugBitmap(noteSliceInfo)
        } else {
            log("render finish, fail, isValid = ${noteSliceInfo.safeBitmap.isValid()}, isAbort = ${isAbort()}")
        }
        // The report is always built and handed to benchmark.report. The shape-type histogram is
        // added only when DEBUG_LOG is set.
        val strRendererReport = StringBuilder().apply {
            append("${this@RenderNotePageRequest.toSimpleNameString()}, pageId = ${noteSliceInfo.boxInfo.id} \n")
            append(", sliceType:${noteSliceInfo.type} \n")
            append(", clipRect = $clipRect\n")
            append(", sliceDisplayRectF = $sliceDisplayRectF\n")
            append(", dirtySliceRectFInPage = $dirtySliceRectFInPage\n")
            append(", sliceRectFInPage = ${noteSliceInfo.sliceRectFInPage}\n")
            append(", bitmap.size = ${bitmap.width} * ${bitmap.height}")
            append(", noteBox.scale = ${noteSliceInfo.boxInfo.actualScale}")
            append(", sliceCount = ${noteRenderArgs.sliceRenderInfoList.size}")
            append(", lastVerifyId = ${noteSliceInfo.lastVerifyId()}")
            append(", isHighQuality = ${noteSliceInfo.isHighQuality}")
            append(", contentValid = ${noteSliceRenderInfo.contentCacheSlice?.safeBitmap?.isValid()}")
            append(", renderShapeTotal = $renderShapeTotal, successRenderCount = $successRenderCount" + "\n")
            if (DEBUG_LOG) {
                append(ShapeUtils.getTargetShapeTypeHistogramString(renderShapeList))
            }
        }

        benchmark.report(strRendererReport.toString())

        return true
    }

    /**
     * Without page-content bitmap support, the geo-layout path draws the background and always
     * reports success. Otherwise the bitmap is filled with the margin colour, and the result
     * depends on renderContentBackground.
     */
    private fun renderBackgroundContent(sliceBitmap: Bitmap,
                                        renderContext: RenderContext,
                                        noteSliceRenderInfo: NoteSliceRenderInfo,
                                        dirtySliceRectFInPage: RectF,
                                        noteSliceInfo: SliceInfo): Boolean {
        if (noteRenderArgs.supportRenderPageContentBitmap.not()) {
            renderWithGeoLayout(sliceBitmap, noteSliceInfo)
            return true
        }
        eraseBitmapBackground(sliceBitmap)
        if (renderContentBackground(renderContext, noteSliceRenderInfo, dirtySliceRectFInPage).not()) {
            logWarning("render content background fail, abort render shapeList, " +
                    "pageId = ${noteSliceInfo.boxInfo.id}, bitmap.size = ${sliceBitmap.width} * ${sliceBitmap.height}, " +
                    "isHighQuality = ${noteSliceInfo.isHighQuality}, " +
                    "contentValid = ${noteSliceRenderInfo.contentCacheSlice?.safeBitmap?.isValid()}, isAbort = ${isAbort()}" +
                    ", isDirtyRender = ${isDirtyRender()}")
            return false
        }
        return true
    }

    /**
     * The virtual page box is copied so the shared args stay unchanged. Its box is rescaled to
     * this slice's scale: a slice at 2.0 against a virtual page at 0.5 gives deltaScale 4. The
     * bitmap is cleared to transparent when the shader is enabled, and to white otherwise.
     */
    private fun renderWithGeoLayout(sliceBitmap: Bitmap, noteSliceInfo: SliceInfo) {
        val geoLayoutShaderWrapper = noteBundle.geoLayoutShaderWrapper
        val boxInfo = noteRenderArgs.virtualPageBoxInfo.copy()
        val deltaScale = noteSliceInfo.boxInfo.actualScale / noteRenderArgs.virtualPageBoxInfo.actualScale
        val benchmark = kotlin.time.TimeSource.Monotonic.markNow()
        sliceBitmap.eraseColor(if (geoLayoutShaderWrapper.isEnabled()) Color.TRANSPARENT else Color.WHITE)
        boxInfo.box.scaleRect(deltaScale)
        boxInfo.actualScale = noteSliceInfo.boxInfo.actualScale
        geoLayoutShaderWrapper.drawVirtualPageClipRectF(sliceBitmap, boxInfo, computeDisplayRectInSlice(noteSliceInfo))
        val time = benchmark.elapsedNow()
        log("renderContentWithGeoLayoutWrapper, deltaScale = $deltaScale, isHighQuality = ${noteSliceInfo.isHighQuality}, " +
                "boxInfo.box = ${boxInfo.box}, time = $time")
    }

    private fun eraseBitmapBackground(bitmap: Bitmap) {
        bitmap.ifValid {
            it.eraseColor(getMarginColor())
        }
    }

    private fun getMarginColor(): Int {
        return noteRenderArgs.virtualPageBoxInfo.marginStyle.color
    }

    /**
     * The virtual page's origin rect is mapped through the slice matrix into canvas space. The
     * page counts as visible if the result intersects the canvas bounds.
     */
    private fun isVirtualPageVisible(renderContext: RenderContext): Boolean {
        val virtualPageBoxInfo: BoxInfo = noteRenderArgs.virtualPageBoxInfo
        val canvasRectF = renderContext.canvas.boundingRectF()
        val matrix = renderContext.matrix
        val visibleRectF = virtualPageBoxInfo.originRectF.copy()
        matrix.mapRect(visibleRectF)
        return RectUtils.isIntersect(canvasRectF, visibleRectF)
    }

    /**
     * 按顺序渲染形状列表到画布
     */
    private fun renderShapes(shapeList: List<Shape>, renderContext: RenderContext): Int {
        var successCount = 0
        for (shape in shapeList) {
            if (isAbort()) {
                break
            }
            if (noteRenderArgs.layerId >= 0) {
                if (noteRenderArgs.layerId != shape.layerId) {
                    continue
                }
            } else if (renderContext.isLayerVisibleById(shape.layerId).not()) {
                continue
            }
            shape.runCatching(true) {
                if (render(renderContext)) {
                    ++successCount
                }
            }
        }
        return successCount
    }

    /**
     * Returns NotePageShape's render list for the page.
     */
    private fun getRenderShapes(notePage: NotePage, noteSliceInfo: SliceInfo): List<Shape> {
        return NotePageShape.getRenderShapeList(notePage)
    }

    /**
     * The file name depends only on the quality and rect type, so each dump overwrites the
     * previous one of the same kind. The old file is deleted first.
     */
    private fun saveDebugBitmap(noteSliceInfo: SliceInfo) {
        if (DEBUG_BITMAP.not()) {
            return
        }
        val bitmap = noteSliceInfo.safeBitmap.bitmap
        if (bitmap.isValid().not()) {
            return
        }
        val contentType = if (noteSliceInfo.isHighQuality) "pageHighQuality" else "pageNormal"
        val rectType = if (isDirtyRender()) "dirtyRectInSlice" else "slice"
        val file = File(ResManager.getAppContext().externalCacheDir, "NotePage-$contentType-$rectType.png")
        log("debug bitmap, path = ${file.absolutePath}")
        FileUtils.deleteFile(file)
        bitmap.save(file.absolutePath)
    }

    /**
     * In dirty mode, the dirty rect is computed again and its origin negated, matching
     * computeRenderDisplayRect for the same slice.
     */
    private fun computeDisplayRectInSlice(sliceInfo: SliceInfo): RectF {
        if (isDirtyRender().not()) {
            return sliceInfo.getSliceRenderDisplayRectF()
        }
        val rectF = computeDirtyRectF(sliceInfo)
        rectF.offsetTo(-rectF.left, -rectF.top)
        return rectF
    }

    /**
     * The empty RectF returned outside dirty mode serves as the "whole slice" marker for callers
     * that test isEmpty.
     */
    private fun computeDirtyRectF(sliceInfo: SliceInfo): RectF {
        if (isDirtyRender().not()) {
            return RectF()
        }
        return sliceInfo.getPageRectF(noteRenderArgs.dirtyPageDisplayRectF)
    }

    /**
     * 返回校验要用到的形状 id 列表
     */
    private fun collectVerifyIds(notePage: NotePage): List<String> {
        val shapeList = notePage.shapeList
        val verifyIdList: MutableList<String> = ArrayList()
        for (shape in shapeList) {
            verifyIdList.add(shape.shapeUniqueId)
            if (ShapeTypes.isReferenceShape(shape)) {
                verifyIdList.add(ShapeTypes.getTargetShape(shape).shapeUniqueId)
            }
        }
        return verifyIdList
    }

    /**
     * RectF.isEmpty is true when left >= right or top >= bottom, so a zero-width dirty rect means
     * a full render.
     */
    private fun isDirtyRender(): Boolean {
        return noteRenderArgs.dirtyPageDisplayRectF.isEmpty.not()
    }

    /**
     * 渲染内容背景，如果渲染内容不成功，不应该继续渲染了
     */
    private fun renderContentBackground(renderContext: RenderContext,
                                        noteSliceRenderInfo: NoteSliceRenderInfo,
                                        dirtySliceRectFInPage: RectF): Boolean {
        val renderMargin = renderMargin(renderContext)
        val enabledDisplayContent = isVirtualPageVisible(renderContext)
        log("isEnabledDisplayContent = $enabledDisplayContent")
        return if (enabledDisplayContent) {
            drawContentCacheBitmap(renderContext.canvas, noteSliceRenderInfo, dirtySliceRectFInPage)
        } else {
            renderMargin
        }
    }

    /**
     * Returns false and draws nothing when the page has no margin. The margin template file is
     * looked up by document and template id, with a default used when it cannot be loaded. The
     * margin is laid out around the page's origin rect through the slice matrix.
     */
    private fun renderMargin(renderContext: RenderContext): Boolean {
        val pageInfo = noteRenderArgs.virtualPageBoxInfo
        val canvas = renderContext.canvas
        val matrix = renderContext.matrix
        if (pageInfo.hasMargin().not()) {
            return false
        }
        val pageRectF = pageInfo.originRectF.copy()
        val file: File? = TemplateResourceConstant.getPageMarginTemplateFile(noteBundle.documentId, pageInfo.marginStyle.templateResourceId)
        val geoLayoutMargin: GeoLayoutMarginBase<*> = GeoLayoutMargin.loadFromFileOrDefault(file)
        geoLayoutMargin.setMargin(pageInfo.getMarginPercent(), pageInfo.marginStyle)
        geoLayoutMargin.setMatrix(matrix)
        geoLayoutMargin.setContentRect(pageRectF)
        geoLayoutMargin.draw(canvas)
        log("render margin finish")
        return true
    }

    /**
     * Both the cached content bitmap and the target slice bitmap must be valid. The slice computes
     * the matrix that places the cache into the current (possibly dirty) region, and the cache is
     * drawn with no paint.
     */
    private fun drawContentCacheBitmap(canvas: Canvas,
                                       noteSliceRenderInfo: NoteSliceRenderInfo,
                                       dirtySliceRectFInPage: RectF): Boolean {
        val contentCacheSlice = noteSliceRenderInfo.contentCacheSlice
                ?: return false
        val bitmap = contentCacheSlice.safeBitmap.bitmap
                ?: return false
        if (bitmap.isValid().not() || noteSliceRenderInfo.noteRenderSlice.safeBitmap.isValid().not()) {
            logWarning("render content fail, expected render content bitmap, but actual fail")
            return false
        }
        val benchmark = kotlin.time.TimeSource.Monotonic.markNow()
        canvas.drawBitmap(bitmap, noteSliceRenderInfo.noteRenderSlice.computeRenderContentMatrix(dirtySliceRectFInPage, contentCacheSlice), null)
        log("renderContentBitmap time = ${benchmark.elapsedNow()}")
        return true
    }

    /**
     * A public no-op unless DEBUG_LOG is set.
     */
    fun log(msg: String) {
        if (DEBUG_LOG.not()) {
            return
        }
        Debug.d(this.toSimpleNameString(), msg)
    }

    /**
     * Warnings are logged whatever the debug flags are.
     */
    private fun logWarning(msg: String) {
        LogUtils.wTag(this.toSimpleNameString(), msg)
    }

    /**
     * The rect is inset by the stroke width so the outline stays inside the clip. The rect is
     * changed in place, so with this flag on, the clipRect printed in the report is the inset one.
     */
    private fun drawDebugRect(canvas: Canvas, rect: RectF) {
        if (DEBUG_DIRTY_RECT.not()) {
            return
        }
        rect.inset(strokePaint.strokeWidth, strokePaint.strokeWidth)
        canvas.drawRect(rect, strokePaint)
    }
}
