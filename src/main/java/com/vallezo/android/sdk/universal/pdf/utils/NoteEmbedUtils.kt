/*
 * Writes note pages into a PDF that is being exported through a native PDF writer (NeoPdf inside a
 * PdfExport). writeDraftPage and writeNormalPage are the entry points: each builds a render matrix
 * from the page's BoxInfo, appends or imports a PDF page, and renders background content between
 * beginPageBackgroundRender and endPageBackgroundRender. Depending on the content, that background
 * is an imported PDF page, a template layout, one bitmap, bitmap tiles or margin fills.
 * writePageShapes then writes the page's shapes as vector shapes, highlights or links, and the
 * entry points save to the export file path and return it. Link shapes that point at pages not yet
 * written wait in the export args' pendingShapeMap, and each later writePageShapes call writes the
 * ones whose target page now exists.
 */
package com.vallezo.android.sdk.universal.pdf.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

import androidx.core.graphics.toRect

import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.base.extension.intersectRectF
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.extension.matrixValue
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.scaleX
import com.vallezo.android.sdk.base.extension.scaleY
import com.vallezo.android.sdk.base.extension.toSizeF
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.MemoryUtils
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.data.common.data.template.TemplateResourceConstant
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.genericshape.DrawContext
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.getNonIntersectRectFs
import com.vallezo.android.sdk.geometry.extension.offsetToOrigin
import com.vallezo.android.sdk.geometry.extension.scale
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.neopdf.NeoPdf
import com.vallezo.android.sdk.neopdf.PdfHighlightInfo
import com.vallezo.android.sdk.neopdf.PdfImportContext
import com.vallezo.android.sdk.neopdf.PdfPageLayerInfo
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.neopdf.PdfUtils
import com.vallezo.android.sdk.neopdf.export.PdfExport
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocument
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageLoad
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeArgs
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.NotePageInfoUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.extension.ensureInitReferenceShape
import com.vallezo.android.sdk.note.extension.isTapeShape
import com.vallezo.android.sdk.reader.data.ReaderThumbnailRenderArgs
import com.vallezo.android.sdk.reader.extension.getPageIndexByPageId
import com.vallezo.android.sdk.reader.request.RenderReaderPageThumbnailRequest
import com.vallezo.android.sdk.replicator.note.data.page.PageInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.data.NoteExportArgs
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.request.page.CreateVirtualPageBitmapRequest
import com.vallezo.android.sdk.universal.ui.data.Templates

import onyx.org.apache.commons.io.FilenameUtils

import kotlin.time.measureTime
import com.vallezo.android.sdk.universal.ui.data.Templates.pageConfigToTemplateJson
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isReferenceShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isLinkShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetType
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.getShapesSortByLayer
import com.vallezo.android.sdk.note.common.document.page.NotePageSave.saveAndUnloadPage
import com.vallezo.android.sdk.note.common.document.page.NotePageLoad.ensurePageLoaded
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getOrNullNotePage
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isAnnotationShape

/**
 * Declares no properties; all state passes in through the PdfExport, EditorBundle, NoteExportArgs
 * and EmbedShapeArgs arguments.
 */
object NoteEmbedUtils {
    /**
     * Draft export puts every requested page onto one PDF page at index 0, each at its cell
     * position from exportDraftPageArgs. It returns the file path without writing or saving when
     * there are no draft args or no BoxInfo for pageId.
     */
    fun writeDraftPage(pdfExport: PdfExport, editorBundle: EditorBundle, exportArgs: NoteExportArgs, pageId: String): String {
        with(editorBundle) {
            with(exportArgs) {
                val pageArgs = exportDraftPageArgs ?: return pdfExport.pdfNative.filePath
                val pageBoxInfo = pageArgs.boxInfoList.find { it.id == pageId } ?: return pdfExport.pdfNative.filePath
                val virtualPage = workBundle.virtualPolicy.getVirtualPage(pageId)
                // virtualPage!! throws if the virtual policy has no page for this id.
                val page = workBundle.virtualPolicy.ensureNotePage(virtualPage!!)

                // Translations are post-applied, so a point p first becomes p + cell top-left -
                // bounding top-left and then goes through the box's own render matrix; with a cell
                // at (100,50) and bounding top-left (20,10), the point (0,0) becomes (80,40)
                // before the box matrix.
                val toRect = pageBoxInfo.cellOriginRectFCopy
                val renderMatrix= Matrix().apply {
                    postTranslate(toRect.left, toRect.top)
                    postTranslate(-pageArgs.originBoundingRect.left, -pageArgs.originBoundingRect.top)
                    postConcat(BoxInfoUtils.renderMatrix(pageBoxInfo))
                }

                // Only the first draft page creates PDF page 0 at pageRectF size and renders the
                // template; later draft pages add only their shapes to that page.
                if (pdfExport.pageCount() == 0) {
                    pdfExport.pdfNative.appendPage(pageId, pageArgs.pageRectF.width(), pageArgs.pageRectF.height())
                    if (exportTemplate) {
                        // When the page config yields no template JSON or no geoContent, page 0
                        // gets no template background; otherwise background render is opened on
                        // page 0 before the layout draws.
                        virtualPage.config.pageConfigToTemplateJson()?.geoContent?.let { geoContent ->
                            pdfExport.pdfNative.beginPageBackgroundRender(0)
                            // Only the scale part of renderMatrix is reused; each quadrant below
                            // builds its own translation.
                            val scaleX = renderMatrix.scaleX
                            val scaleY = renderMatrix.scaleY
                            val boundRect = pageArgs.originBoundingRect
                            // pageRenderRect is the bounding rect moved so its top-left sits at
                            // (0,0).
                            val pageRenderRect = boundRect.copy().offsetToOrigin()

                            val pdfGeoLayout = JSONUtils.parseObject(geoContent, PdfGeoLayout::class.java)
                            // When the layout reports that it reached its shape-count threshold,
                            // page 0's background render is closed, saved and reopened, so drawing
                            // can go on in the next chunk.
                            pdfGeoLayout?.setPdfShapeThresholdCountCallback {
                                Debug.i(NoteEmbedUtils::class.java, "pdfShape save thresholdCountCallback:${pdfGeoLayout.savedPdfShapeCount}")
                                saveAndRestartBackgroundRender(pdfExport, 0)
                            }
                            pdfGeoLayout?.pdfNative = pdfExport.pdfNative
                            pdfGeoLayout?.pageId = pageId
                            // This full-page layout rect is only the starting value; each quadrant
                            // pass below replaces it.
                            pdfGeoLayout?.properties?.pageMargins?.layoutRect = pageRenderRect.copy()
                            // Render the layout once for each quadrant the bounding rect reaches into
                            listOf(
                                    RectF(0f, 0f, Float.MAX_VALUE, Float.MAX_VALUE),
                                    RectF(-Float.MAX_VALUE, -Float.MAX_VALUE, 0f, 0f),
                                    RectF(0f, -Float.MAX_VALUE, Float.MAX_VALUE, 0f),
                                    RectF(-Float.MAX_VALUE, 0f, 0f, Float.MAX_VALUE),
                            ).mapNotNull { rect -> boundRect.intersectRectF(rect) }.let { rectList ->
                                rectList.takeIf { it.isNotEmpty() }
                            }?.forEach { targetRect ->
                                targetRect.union(RectUtils.SMALLEST_RECT)
                                run {
                                    // The layout rect becomes the quadrant's size placed at its
                                    // offset from the bounding top-left. With bounds
                                    // (-50,-30,100,70), the positive quadrant (0,0,100,70) has
                                    // deltas (50,30) and gives finalRect (50,30,150,100).
                                    val finalRect = targetRect.copy()
                                    finalRect.offsetToOrigin()
                                    val deltaLeft = targetRect.left - boundRect.left
                                    val deltaTop = targetRect.top - boundRect.top
                                    finalRect.offsetTo(deltaLeft, deltaTop)
                                    pdfGeoLayout?.properties?.pageMargins?.layoutRect = finalRect
                                }
                                // A point p maps to dir * scale * (p + quadrant top-left) on each
                                // axis, with dirX and dirY taken from the quadrant's left and top
                                // edges.
                                val dirX = MathUtils.signOneFactor(targetRect.left)
                                val dirY = MathUtils.signOneFactor(targetRect.top)
                                val matrix = Matrix().apply {
                                    postScale(dirX * scaleX, dirY * scaleY)
                                    postTranslate(targetRect.left * scaleX * dirX, targetRect.top * scaleY * dirY)
                                }
                                // Used only for the log below, which also shows the rect after
                                // mapping through this quadrant's matrix.
                                val pageMarginRect = pdfGeoLayout?.properties?.pageMargins?.layoutRect?.copy() ?: RectF()

                                val log = "originRect=${targetRect}, pdfGeoLayoutRect=${pageMarginRect} , finalRect=${pageMarginRect.copy().apply { matrix.mapRect(this) }} , matrix=${matrix}"
                                Debug.i("draw pdf bg begin: $log")
                                val renderTime = measureTime {
                                    // The Canvas has no bitmap attached; the DrawContext's matrix
                                    // places this quadrant's output.
                                    val drawContext = DrawContext(Canvas(), matrix, mutableListOf())
                                    pdfGeoLayout?.draw(drawContext)
                                }
                                Debug.i("draw pdf bg end: $log --> $renderTime")
                            }
                            // Clears the callback so no later threshold event restarts rendering
                            // on this export after the quadrant passes end.
                            pdfGeoLayout?.setPdfShapeThresholdCountCallback(callback = null)

                            // Page index -1 ends background render and saves without reopening it.
                            saveAndRestartBackgroundRender(pdfExport, -1)
                        }
                    }
                }

                Debug.d(NoteEmbedUtils::class.java, "${virtualPage.config.contentType} renderMatrix:${renderMatrix}")
                // Shapes always go to page 0 here. The render matrix puts them in this page's
                // cell, and writePageShapes skips unique ids already listed in
                // exportedDraftShapeIds.
                writePageShapes(noteBundle().noteDoc, page, pdfExport.pdfNative, exportArgs, EmbedShapeArgs().apply {
                    setShapeFilter({ shape -> filterDraftShape(shape) })
                    setWriteOnlyVisible(true)
                    this.setRenderMatrix(renderMatrix)
                    setPageIndex(0)
                })

                // Flattening waits for the last id in exportPageIdList because every draft page
                // shares page 0; last() throws if that list is empty.
                if (exportFlattenPage && pageId == exportPageIdList.last()) {
                    pdfExport.pdfNative.flattenPage(0)
                }
                pdfExport.save(pdfExport.pdfNative.filePath)
                return pdfExport.pdfNative.filePath
            }
        }
    }

    /**
     * Appends one PDF page per note page at the current page count, then writes its background,
     * its margins and its shapes. It optionally flattens the page, saves, and returns the export
     * file path.
     */
    fun writeNormalPage(pdfExport: PdfExport, editorBundle: EditorBundle, exportArgs: NoteExportArgs, pageId: String): String {
        with(editorBundle) {
            with(exportArgs) {
                val exportTemplate = exportArgs.exportTemplate

                val virtualPage = workBundle.virtualPolicy.getVirtualPage(pageId)
                val page = workBundle.virtualPolicy.ensureNotePage(virtualPage!!)
                val isPDF = ContentConstants.isPDF(virtualPage.config.contentType)
                // Read before anything is appended, so it is the index the new page will get.
                val pageIndex = pdfExport.pdfNative.pageCount()

                // The copy's scale is set to 1 before the box is refitted, so the virtual page's
                // own BoxInfo is left untouched.
                val boxInfo = virtualPage.box.copy().apply { scale = 1f }

                val benchScale = 1f

                val pageRect = boxInfo.box.copy()
                // Divides by the export benchmark scale; with benchmarkScale 2 a 1000x1400 box
                // becomes 500x700, moves to the origin, and the BoxInfo is fitted to it.
                pageRect.scaleRect(benchScale / exportArgs.benchmarkScale)
                pageRect.offsetToOrigin()
                boxInfo.scaleToViewport(pageRect)

                // Page-sized rect at the origin, used for the PDF page size, for the embed rect
                // and for placing imported content.
                val renderRectF = boxInfo.box.copy()
                renderRectF.offsetToOrigin()
                val marginPixel = boxInfo.getMarginPixel()
                val renderMatrix = BoxInfoUtils.renderMatrix(boxInfo)
                Debug.d(NoteEmbedUtils::class.java, "${virtualPage.config.contentType} export pdf page rect:${renderRectF} marginPixel:${marginPixel} renderMatrix:${renderMatrix}")
                // 渲染
                val embedShapeArgs = EmbedShapeArgs().apply {
                    setShapeFilter {
                        shape ->
                        filterNormalPageShape(shape)
                    }
                    setWriteOnlyVisible(true)
                    this.setRenderMatrix(renderMatrix)
                    setEmbedRect(renderRectF.toRect())
                    this.setPageIndex(pageIndex)
                }
                if (isPDF) {
                    if (exportTemplate) {
                        val contentPath = virtualPage.config.contentPath
                        // Finds the source page's index inside the reader opened on the same
                        // content path.
                        val index = editorBundle.readerBundle().ensureReaderByPath(virtualPage.config.contentPath).getPageIndexByPageId(virtualPage.config.pageId)
                        var importContext: PdfImportContext? = null
                        // Reuses an import context for the same source file that has not yet
                        // imported this page index; if every such context already has it, a new
                        // context is created and registered below.
                        for (info in pdfExport.importContextList) {
                            if (contentPath == info.srcPath) {
                                if (!info.importedPageIndexList.contains(index)) {
                                    importContext = info
                                    break
                                }
                            }
                        }
                        if (importContext == null) {
                            importContext = PdfImportContext.create(contentPath).also { pdfExport.importContextList.safeAdd(it) }
                        }
                        // Imports the source page straight into slot pageIndex of the export.
                        val importedPage = pdfExport.pdfNative.importPage(importContext, contentPath, index, pageIndex)
                        if (importedPage != null) {
                            // Records the index and the object-number map on the context, so later
                            // imports through the same context see them.
                            importContext.importedPageIndexList.add(index)
                            importContext.objNumberMapData = importedPage.objNumberMapData
                            val pageSize = PdfUtils.loadPageSize(pdfExport.pdfNative, pageIndex)
                            // The source page's own size serves as the origin rect, so its content
                            // is scaled and placed to fit renderRectF while the page is resized.
                            val matrix = createPageMatrix(boxInfo, renderRectF, pageSize)
                            pdfExport.pdfNative.resizePageWithContent(pageIndex, renderRectF.width(), renderRectF.height(), matrix)

                            // Collects the source page's links, keyed by source file and page,
                            // into pendingPdfPageLinkMap together with the export page index they
                            // now belong to.
                            PdfUtils.collectPendingPdfLinks(
                                    srcPdfNative = null,
                                    exportPdfNative = pdfExport.pdfNative,
                                    pendingPdfPageLinkMap = pendingPdfPageLinkMap,
                                    srcFilePath = contentPath,
                                    srcPageIndex = index,
                                    exportPageIndex = pageIndex,
                            )
                        } else {
                            // After a failed import, the page falls back to layout or bitmap
                            // rendering only when the path has an extension that is not a PDF
                            // extension.
                            if (FilenameUtils.getExtension(contentPath).isNotEmpty() && !FileExtensionUtils.isPdfFile(contentPath)) {
                                writeGeoLayoutPage(editorBundle, pdfExport, exportArgs, virtualPage, boxInfo)
                            }
                        }
                    } else {
                        // Without template export a PDF-backed page gets a blank page of the
                        // render size, and only its shapes are written onto it.
                        appendBlankPage(pdfExport.pdfNative, pageId, renderRectF.toRect())
                    }
                } else {
                    writeGeoLayoutPage(editorBundle, pdfExport, exportArgs, virtualPage, boxInfo)
                }
                // Margin rendering draws into the background of the page just written, between its
                // own begin and end background render calls.
                if (marginPixel.hasMargin()) {
                    pdfExport.pdfNative.beginPageBackgroundRender(pageIndex)
                    val marginTemplateFile = TemplateResourceConstant.getPageMarginTemplateFile(editorBundle.docId(), boxInfo.marginStyle.templateResourceId)
                    // The margin template comes from the document's template resources, keyed by
                    // the margin style's template resource id.
                    val pageMargin = PdfGeoLayoutMargin.loadFromFileOrDefault(marginTemplateFile)
                    pageMargin.let { _pageMargin ->
                        _pageMargin.setMargin(boxInfo.getMarginPercent(), boxInfo.marginStyle)
                        // The viewport is scaled back up by benchmarkScale; the matrix at 281
                        // scales the drawing down by the same factor.
                        _pageMargin.setViewport(renderRectF.copy().apply { scale(exportArgs.benchmarkScale) })


                        // Each nested layout of the margin template is bound to this page id and
                        // PDF writer before drawing.
                        _pageMargin.geometries.forEach { marginGeo ->
                            marginGeo.geometries.forEach { param ->
                                (param.geoLayout as PdfGeoLayout?)?.let {
                                    it.pageId = pageId
                                    it.pdfNative = pdfExport.pdfNative
                                }
                            }
                        }
                    }
                    // Fills every area of the page rect outside the content box with the margin
                    // color; contentInfo!! throws if the box has no content info.
                    for (_rect in renderRectF.getNonIntersectRectFs(boxInfo.contentInfo!!.box)) {
                        drawFilledRectShape(pdfExport.pdfNative, pageIndex, pageId, _rect, boxInfo.marginStyle.color)
                    }
                    val renderCanvas = Canvas()
                    // Inverse of the benchmark scale; with benchmarkScale 2 the template is drawn
                    // at 0.5.
                    val renderMatrix = Matrix().apply {
                        setScale(benchScale / exportArgs.benchmarkScale, benchScale / exportArgs.benchmarkScale)
                    }
                    pageMargin.drawMarginTemplate(renderCanvas, false, renderMatrix)
                    pdfExport.pdfNative.endPageBackgroundRender()
                }
                // Shapes are written after all background content, using the embed args built
                // above.
                writePageShapes(noteBundle().noteDoc, page, pdfExport.pdfNative, exportArgs, embedShapeArgs)

                if (exportFlattenPage) {
                    pdfExport.pdfNative.flattenPage(pageIndex)
                }

                pdfExport.save(pdfExport.pdfNative.filePath)
                return pdfExport.pdfNative.filePath
            }
        }
    }

    /**
     * For "geo_layout" content the layout JSON is read from the content path to get its layout
     * type. Only the "LayoutImage" type is rendered in tiles; every other type, and all other
     * content, becomes one page-sized bitmap.
     */
    fun writeGeoLayoutPage(editorBundle: EditorBundle, pdfExport: PdfExport, exportArgs: NoteExportArgs, virtualPage: VirtualPage, boxInfo: BoxInfo) {
        val feature = if (virtualPage.config.contentType == "geo_layout") {
            FileUtils.readContentOfFile(virtualPage.config.contentPath).let { jsonStr ->
                JSONUtils.parseObject(jsonStr, GeoLayout::class.java)
            }
        } else {
            null
        }
        val geoLayoutType = feature?.properties?.layoutType
        if (geoLayoutType.equals("LayoutImage")) {
            writeTiledImagePage(editorBundle, pdfExport, exportArgs, virtualPage, boxInfo)
        } else {
            writeSingleBitmapPage(editorBundle, pdfExport, exportArgs, virtualPage, boxInfo)
        }
    }

    /**
     * Renders the content area as a grid of bitmap tiles drawn as image shapes into the page
     * background, then resizes the page to the page rect. A box without content info gets only a
     * blank page.
     */
    fun writeTiledImagePage(editorBundle: EditorBundle, pdfExport: PdfExport, exportArgs: NoteExportArgs, virtualPage: VirtualPage, boxInfo: BoxInfo) {
        val exportTemplate = exportArgs.exportTemplate
        val pdfNative = pdfExport.pdfNative
        val benchScale = 1f
        val pageRect = boxInfo.box.copy().apply { offsetToOrigin() }
        val contentInfo = boxInfo.contentInfo?.copy() ?: run {
            appendBlankPage(pdfNative, boxInfo.id, pageRect.toRect())
            return
        }
        val actualScale = contentInfo.actualScale
        val contentRect = contentInfo.box.copy()
        val pageIndex = pdfNative.pageCount()
        // The page is first created at the content size; resizePageWithContent at the end sets its
        // final size.
        appendBlankPage(pdfNative, boxInfo.id, contentRect.toRect())

        val contentBoxInfo = boxInfo.copy().also {
            it.scale = benchScale
        }
        // contentInfo!! relies on the null check at 320, which ran on the same BoxInfo's content
        // info.
        val _contentInfo = contentBoxInfo.contentInfo!!.apply { offsetToOrigin() }

        // Tiles are capped by the template size limit and keep its aspect ratio
        val maxSize = exportArgs.templateLimitSize
        // Content 1000x3000 with a 2000x1500 limit gives height min(1000*1500/2000, 3000) = 750,
        // so tiles are 1000x750 in 4 rows. Content 4000 wide uses 2000x1500 tiles.
        val tileRect = if (_contentInfo.width() < maxSize.width) {
            val maxHeight = minOf(_contentInfo.width() * maxSize.height / maxSize.width, _contentInfo.height())
            RectF(0f, 0f, _contentInfo.width(), maxHeight)
        } else {
            val maxWidth = maxSize.width.toFloat()
            val maxHeight = minOf(maxSize.height.toFloat(), _contentInfo.height())
            RectF(0f, 0f, maxWidth, maxHeight)
        }
        var startX = _contentInfo.left()
        var startY = _contentInfo.top()
        pdfNative.beginPageBackgroundRender(pageIndex)
        var count = 0
        // Row-major walk: x moves by tile width, and on passing the right edge it wraps to the
        // left and y moves down one tile height.
        while (startY < _contentInfo.bottom()) {
            // Every tile request uses the same origin-based tile rect as its box.
            val pageBoxInfo = boxInfo.copy().also {
                it.box = tileRect.copy()
            }
            val request = CreateVirtualPageBitmapRequest(editorBundle.workBundle, pageBoxInfo, exportTemplate)
            request.execute()
            if (exportTemplate) {
                // For template export the reader draws into the tile bitmap with the content box
                // shifted by -startX,-startY, so the tile's area lands at the bitmap origin.
                val thumbnailArgs = ReaderThumbnailRenderArgs(
                        virtualPage.config.contentPath,
                        _contentInfo.actualScale,
                        _contentInfo.box.copy().apply { offset(-startX, -startY) },
                        _contentInfo.id,
                        _contentInfo.originRectF.copy(),
                        request.bitmap
                )
                val thumbnailRequest = RenderReaderPageThumbnailRequest(editorBundle.readerBundle(), thumbnailArgs)
                thumbnailRequest.execute()
            }
            // The last row is clipped to the content bottom; with content height 3100 and 750-high
            // tiles, the row starting at 3000 is cut to 100.
            val tileRectF = tileRect.copy().apply {
                offset(startX, startY)
                if (bottom > _contentInfo.bottom()) {
                    bottom = _contentInfo.bottom().toFloat()
                }
            }
            val imageShape = PdfShapeInfo.createImageShape().apply {
                id = UUIDUtils.shortUUID()
                pageId = boxInfo.id
                this.matrix = Matrix().matrixValue
                layerId = "0"
                extraAttr = ""
                bitmap = request.bitmap
                // The image rect is the tile rect scaled by the content's actualScale.
                rect = tileRectF.copy().apply { scaleRect(actualScale) }
            }
            pdfNative.drawPageBackgroundShape(imageShape)

            startX += tileRect.width()
            if (startX >= _contentInfo.right()) {
                startX = _contentInfo.left()
                startY += tileRect.height()
            }
            // Save periodically to keep native memory low
            if (++count % 10 == 0) {
                // Runs on every tenth tile, closing, saving and reopening the background of this
                // page.
                saveAndRestartBackgroundRender(pdfExport, pageIndex)
                Debug.d(NoteEmbedUtils::class.java, "${boxInfo.id} pdf renderBg(${count}) save by native size:${FileUtils.getFileSize(MemoryUtils.nativeHeapAllocatedSize)}")
            }
        }
        // Closes background render for good and saves before the page is resized.
        saveAndRestartBackgroundRender(pdfExport, -1)
        // Maps the contentRect-sized content into pageRect, the page's final size.
        val matrix = createPageMatrix(boxInfo, pageRect, contentRect)
        pdfNative.resizePageWithContent(pageIndex, pageRect.width(), pageRect.height(), matrix)
    }

    /**
     * Renders the whole virtual page into one bitmap and sets it as the PDF page background. The
     * page is appended at box size before rendering, so it stays in place, blank, if no content
     * info exists.
     */
    fun writeSingleBitmapPage(editorBundle: EditorBundle, pdfExport: PdfExport, exportArgs: NoteExportArgs, virtualPage: VirtualPage, boxInfo: BoxInfo) {
        val exportTemplate = exportArgs.exportTemplate

        val pageIndex = pdfExport.pdfNative.pageCount()
        // 创建页，矩形转原点
        val pageRectToOrigin = boxInfo.box.copy().offsetToOrigin()
        appendBlankPage(pdfExport.pdfNative, boxInfo.id, pageRectToOrigin.toRect())
        // 页面导入/页面渲染 矩形
        val pageRect = virtualPage.box.copy()
        // 页面渲染 BoxInfo
        val pageBoxInfo = pageRect.apply {
            scaleToViewport(originRectFWithMargin)
            scale = 1f
            if (!exportArgs.templateLimitSize.isEmpty()) {
                scaleToViewport(originRectFWithMargin.toSizeF().ratioPageSize(exportArgs.templateLimitSize))
            }
        }
        // 页面 Root 图层
        val pageRootLayer = pageBoxInfo.contentInfo ?: return
        // 创建/渲染 页背景
        val request = CreateVirtualPageBitmapRequest(editorBundle.workBundle, pageBoxInfo, exportTemplate)
        request.execute()
        // For template export the reader page content is also drawn into the same bitmap using the
        // root layer's scale and rects.
        if (exportTemplate) {
            val thumbnailArgs = ReaderThumbnailRenderArgs(virtualPage.config.contentPath, pageRootLayer.actualScale, pageRootLayer.box.copy(), pageRootLayer.id, pageRootLayer.originRectF.copy(), request.bitmap)
            val thumbnailRequest = RenderReaderPageThumbnailRequest(editorBundle.readerBundle(), thumbnailArgs)
            thumbnailRequest.execute()
        }
        setPageBackgroundBitmap(pdfExport.pdfNative, pageIndex, boxInfo.id, request.bitmap)
    }

    /**
     * Maps the original content rect to PDF page space, flipping y. The page rect is moved to the
     * origin, and the content rect is scaled by render size over page size. The matrix scales by
     * final content size over original content size and translates y to render height - content
     * height - content top; with render height 100, content height 90 and top 5, ty = 5.
     */
    fun computeRenderMatrix(pageRect: RectF, contentRect: RectF, renderRect: RectF, originContentRect: RectF): Matrix {
        val finalPageRect = pageRect.copy().apply { offsetToOrigin() }
        val finalContentRect = contentRect.copy().apply {
            offset(finalPageRect.left, finalPageRect.top)
            scaleRect(
                    renderRect.width() / finalPageRect.width(),
                    renderRect.height() / finalPageRect.height()
            )
        }
        // PDF y axis points up, so the content is placed from the bottom
        val renderMatrix = Matrix().apply {
            postScale(
                    finalContentRect.width() / originContentRect.width(),
                    finalContentRect.height() / originContentRect.height()
            )
            postTranslate(
                    finalContentRect.left,
                    renderRect.height() - finalContentRect.height() - finalContentRect.top
            )
        }
        return renderMatrix
    }

    /**
     * Fits a copy of the BoxInfo to dstPageRect and builds the content matrix from it. The
     * identity matrix is returned when there is no content info. pageOriginRect replaces the
     * content's originRectF when it is given.
     */
    fun createPageMatrix(pageBoxInfo: BoxInfo, dstPageRect: RectF, pageOriginRect: RectF?): Matrix {
        val boxInfo = pageBoxInfo.copy().apply { scaleToViewport(dstPageRect) }
        val rootLayerInfo = boxInfo.contentInfo ?: return Matrix()
        val pageRect = boxInfo.box.copy()
        val contentRect = rootLayerInfo.box.copy()
        val originContentRect = pageOriginRect ?: boxInfo.contentInfo!!.originRectF.copy()
        return computeRenderMatrix(pageRect, contentRect, dstPageRect, originContentRect)
    }

    fun setPageBackgroundBitmap(pdfNative: NeoPdf, pageIndex: Int, pageId: String, bitmap: Bitmap) {
        pdfNative.setBackground(pageIndex, "", pageId, bitmap, "{}")
    }

    /**
     * Draws a filled rect as a background shape with the rect's left, top, right and bottom as
     * vertices, an identity matrix and layer "0". Its caller here invokes it inside an open
     * background render.
     */
    fun drawFilledRectShape(neoPdf: NeoPdf, pageIndex: Int, pageId: String, rectF: RectF, color: Int) {
        val shape = PdfShapeInfo()
        shape.id = UUIDUtils.shortUUID()
        shape.type = 4
        shape.vertices = floatArrayOf(rectF.left, rectF.top, rectF.right, rectF.bottom)
        shape.rect = rectF.copy()
        shape.fillColor = color
        shape.pageId = pageId
        shape.matrix = Matrix().matrixValue
        shape.layerId = "0"
        shape.extraAttr = ""
        neoPdf.drawPageBackgroundShape(shape)
    }

    /**
     * Writes a page's shapes to the PDF and returns false only when the page has no shapes. Links
     * are deferred or flushed through exportArgs.pendingShapeMap, and the page's layer info is
     * copied to the PDF page. The note page and any referenced pages loaded along the way are then
     * saved and unloaded.
     */
    fun writePageShapes(noteDocument: NoteDocument, notePage: NotePage, neoPdf: NeoPdf, exportArgs: NoteExportArgs, args: EmbedShapeArgs): Boolean {
        notePage.ensurePageLoaded()
        // A negative page index in the args means the next page to be appended, the current page
        // count.
        val pageIndex = if (args.getPageIndex() >= 0) args.getPageIndex() else neoPdf.pageCount()

        val pageMap = mutableMapOf<String, NotePage?>()
        // Caches each referenced page by id, including null results, so each is looked up and
        // loaded at most once and can be unloaded at the end.
        val referencePageLoader = { pageId: String ->
            pageMap.computeIfAbsent(pageId) {
                noteDocument.getOrNullNotePage(it)?.also { page ->
                    page.ensurePageLoaded()
                }
            }
        }

        noteDocument.ensureInitReferenceShape(notePage.shapeList, referencePageLoader)

        // Ordered by layer; isWriteOnlyVisible is passed through to the sorted lookup.
        val shapeList = notePage.getShapesSortByLayer(args.isWriteOnlyVisible())
        if (shapeList.isEmpty()) {
            flushPendingShapes(neoPdf, exportArgs.pendingShapeMap)
            return false
        }

        val pendingMap = mutableMapOf<Shape, EmbedShapeArgs>()

        for (shape in shapeList) {
            // A shape is skipped when the filter test fails, or when it is a link that was
            // deferred into pendingMap instead of written.
            if (args.testShapeFilter(shape).not() || tryDeferLinkShape(pendingMap, shape, args)) {
                continue
            }

            // The id comes from the target shape, so a reference and the shape it points to share
            // one id. When exportedDraftShapeIds is null, no shape is skipped on this check.
            val uniqueId = shape.getTargetShape().shapeUniqueId
            if (exportArgs.exportedDraftShapeIds?.contains(uniqueId) == true) {
                continue
            }

            writeShapeToPdf(neoPdf, pageIndex, shape, args)
            // Recorded after the write call, whatever writeShapeToPdf returned.
            exportArgs.exportedDraftShapeIds?.add(uniqueId)
        }

        // New deferrals join the export-wide map, then every deferred link whose target page
        // already exists is written.
        exportArgs.pendingShapeMap.putAll(pendingMap)
        flushPendingShapes(neoPdf, exportArgs.pendingShapeMap)

        notePage.pageInfo.let(::createPdfPageLayerInfo)?.let { neoPdf.updatePageLayer(pageIndex, it) }

        notePage.saveAndUnloadPage()
        pageMap.values.forEach { page ->
            page?.let { it.saveAndUnloadPage() }
        }

        return true
    }

    /**
     * Checks annotation first, then tape, then reference, then plain shapes. Annotations become
     * highlights, and false is returned when no highlight can be built. Tape shapes write nothing
     * and return AppConfig.renderTapeInImage. References are written as a clone of their target
     * with the reference's matrix post-applied.
     */
    fun writeShapeToPdf(neoPdf: NeoPdf, pageIndex: Int, shape: Shape, embedShapeArgs: EmbedShapeArgs): Boolean {
        return when {
            shape.isAnnotationShape() -> shape.toPdfHighlight(embedShapeArgs.getRenderMatrix())
                ?.run {
                    this.setAuthor(neoPdf.saveOptions.author)
                    neoPdf.writeHighlight(pageIndex, this)
                } ?: return false
            shape.getTargetShape().isTapeShape() -> AppConfig.renderTapeInImage
            shape.isReferenceShape() -> {
                val newShape = ShapeCopyUtils.cloneNewShape(shape.getTargetShape(), shape.getTargetType())
                //combine parent matrix
                val parentMatrix = Matrix()
                parentMatrix.postConcat((shape.shapeReferenceBean?.matrixValues).getMatrixByValues())
                newShape.postConcat(parentMatrix)
                neoPdf.writeShape(pageIndex, PdfShapeUtils.createPdfShape(newShape, embedShapeArgs))
            }
            else -> neoPdf.writeShape(pageIndex, PdfShapeUtils.createPdfShape(shape, embedShapeArgs))
        }
    }

    fun saveFile(pdfExport: PdfExport) {
        pdfExport.save(pdfExport.pdfNative.filePath)
    }

    /**
     * Builds an EmbedShapeBean from the shape and render matrix and hands it to the toPdfHighlight
     * overload that takes a bean.
     */
    fun Shape.toPdfHighlight(renderMatrix: Matrix?): PdfHighlightInfo? {
        return this.toPdfHighlight(EmbedShapeBean.fromShape(this, renderMatrix))
    }

    fun flushPendingShapes(neoPdf: NeoPdf,
                                   shapeLinkShapeMap: MutableMap<Shape, EmbedShapeArgs>) {
        flushPendingLinkShapes(neoPdf, shapeLinkShapeMap)
    }

    // Links pointing to pages not written yet are kept back until their target page exists
    fun addDeferredLinkShape(shapeLinkShapeMap: MutableMap<Shape, EmbedShapeArgs>,
                                           shape: Shape,
                                           embedShapeArgs: EmbedShapeArgs): Boolean {
        // Only shapes whose target is a link can be deferred; every other shape returns false and
        // is written at once by the caller.
        val targetShape = shape.getTargetShape()
        if (!targetShape.isLinkShape()) {
            return false
        }
        // A reference is resolved to a clone of its target with the reference matrix applied, so
        // the stored shape no longer depends on the reference.
        val realShape = if (shape.isReferenceShape()) {
            ShapeCopyUtils.cloneNewShape(targetShape, targetShape.type).also { newShape ->
                val parentMatrix = Matrix().also { matrix ->
                    matrix.postConcat((shape.shapeReferenceBean?.matrixValues).getMatrixByValues())
                }
                newShape.postConcat(parentMatrix)
            }
        } else {
            targetShape
        }
        val model = PdfShapeConvertUtils.createLinkModel(realShape)
        // Only PAGE_NUMBER and NOTE links compare pages. On page 2, a link to page 5 is deferred
        // and a link to page 2 is not; other link types are never deferred.
        val defer = when (model?.type) {
            "PAGE_NUMBER", "NOTE" -> {
                val currentPageIndex = embedShapeArgs.getPageIndex()
                val targetPageIndex = model.targetPageIndex
                targetPageIndex > currentPageIndex
            }

            else -> false
        }
        if (defer) {
            // The key is the resolved shape, a clone for references, and its args keep the page
            // index the link will later be written to.
            shapeLinkShapeMap[realShape] = embedShapeArgs
        }
        return defer
    }

    fun filterDraftShape(shape: Shape): Boolean {
        return false
    }

    fun filterNormalPageShape(shape: Shape): Boolean {
        return false
    }

    fun tryDeferLinkShape(pendingShapeMap: MutableMap<Shape, EmbedShapeArgs>, shape: Shape, embedShapeArgs: EmbedShapeArgs): Boolean {
        return addDeferredLinkShape(pendingShapeMap, shape, embedShapeArgs)
    }

    /**
     * Ends background render and saves the file. It reopens background render on pageIndex only
     * when that index is zero or more, so -1 ends it without reopening.
     */
    fun saveAndRestartBackgroundRender(pdfExport: PdfExport, pageIndex: Int) {
        pdfExport.pdfNative.endPageBackgroundRender()
        pdfExport.save(pdfExport.pdfNative.filePath)
        if (pageIndex >= 0) {
            pdfExport.pdfNative.beginPageBackgroundRender(pageIndex)
        }
    }

    /**
     * Page size is the integer width and height of the rect, converted to float.
     */
    fun appendBlankPage(neoPdf: NeoPdf, pageId: String, pageRect: Rect) {
        neoPdf.appendPage(pageId, pageRect.width().toFloat(), pageRect.height().toFloat())
    }

    /**
     * Copies the note page's layers to PDF layers in the same order. Ids pass through
     * toPdfLayerId, visibility comes from each layer's show flag, and the current layer id is
     * converted the same way.
     */
    fun createPdfPageLayerInfo(pageInfo: PageInfo): PdfPageLayerInfo {
        return PdfPageLayerInfo().also {
            it.currentLayerId = NotePageInfoUtils.toPdfLayerId(pageInfo.currentLayerId)
            val layerList = mutableListOf<PdfPageLayerInfo.Layer>()
            for (index in 0 until pageInfo.layerList.size) {
                pageInfo.layerList[index].run {
                    val newLayer = PdfPageLayerInfo.Layer().also {
                        it.id = NotePageInfoUtils.toPdfLayerId(id)
                        it.visible = show
                    }
                    layerList.add(newLayer)
                }
            }
            it.layers = layerList.toTypedArray()
        }
    }

    fun flushPendingLinkShapes(neoPdf: NeoPdf,
                                           shapeLinkShapeMap: MutableMap<Shape, EmbedShapeArgs>) {
        // With 3 pages lastPageIndex is 2, so links targeting page 2 are written and links
        // targeting page 3 stay pending.
        val lastPageIndex = neoPdf.pageCount() - 1
        val readyMap = shapeLinkShapeMap.filterKeys { shape ->
            val model = PdfShapeConvertUtils.createLinkModel(shape)!!
            model.targetPageIndex <= lastPageIndex
        }
        // readyMap is a separate filtered map, so removing entries from the pending map inside
        // this loop does not disturb the iteration; each link is written at the page index stored
        // with it.
        for ((shape, argument) in readyMap) {
            writeShapeToPdf(neoPdf, argument.getPageIndex(), shape, argument)
            shapeLinkShapeMap.remove(shape)
        }
    }
}
