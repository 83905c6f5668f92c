/*
 * Turns a handwritten stroke, whose shape candidates the recognizer has already ranked, into an
 * editable universal shape and hands it to the editor. create() first finds the page box under the
 * stroke's first touch point. On the HWR scheduler it then picks the first supported candidate and
 * builds the matching shape in convertCandidate. Back on the main UI scheduler, finishConversion
 * either posts an edit event for that shape or marks the stroke ignored and drops its convert
 * context. Each shape comes from a per-type JSON template, is styled from the saved graph shape
 * option and the current drawing args, and is placed by a matrix that maps its geometry args into
 * the page box. virtualPageBoxInfo must be set before any builder runs, and recognizedShape
 * carries the result from the worker stage to the UI stage.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

import android.graphics.Matrix
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getAverageScale
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.genericshape.Properties
import com.vallezo.android.sdk.genericshape.SelectionPointType
import com.vallezo.android.sdk.genericshape.WaveAttr
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.extension.toDownTouchData
import com.vallezo.android.sdk.geometry.extension.toUpTouchData
import com.vallezo.android.sdk.geometry.extractor.AngleArgsExtractor
import com.vallezo.android.sdk.geometry.extractor.ArrowArgsExtractor
import com.vallezo.android.sdk.geometry.extractor.LineArgsExtractor
import com.vallezo.android.sdk.geometry.extractor.PolygonArgsExtractor
import com.vallezo.android.sdk.geometry.extractor.PolylineArgsExtractor
import com.vallezo.android.sdk.geometry.extractor.TriangleArgsExtractor
import com.vallezo.android.sdk.geometry.utils.BezierUtils
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.bean.HWRCandidate
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations
import com.vallezo.android.sdk.hwr.service.predictor.impl.FeatureVerification
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import com.vallezo.android.sdk.hwr.utils.HWRLogUtils
import com.vallezo.android.sdk.hwr.utils.MLUtils
import com.vallezo.android.sdk.note.common.data.NoteDrawingArgs
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.UniversalShapeAttr
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.extension.setBottom
import com.vallezo.android.sdk.note.common.shape.extension.setRoundCorner
import com.vallezo.android.sdk.note.common.shape.extension.setSubShapeType
import com.vallezo.android.sdk.note.common.shape.extension.setUnderContent
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape
import com.vallezo.android.sdk.note.common.utils.ColorUtils
import com.vallezo.android.sdk.note.common.utils.UniversalShapeUtils
import com.vallezo.android.sdk.note.extension.toScreenStrokeWidth
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeExtraBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledAdaptiveStrokeWidth
import com.vallezo.android.sdk.universal.editor.bean.HWRConvertContext
import com.vallezo.android.sdk.universal.editor.bean.HWRRecognizeState
import com.vallezo.android.sdk.universal.editor.events.note.UniversalShapeEditEvent
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.extension.currentMinScale
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.isCurDarkTheme
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.handler.shape.SelectionPointsUpdater
import com.vallezo.android.sdk.universal.editor.helper.supportStraightCorner
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils.toTouchPointList
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

/**
 * convertContext supplies the touch points, the ranked candidates and the recognize state, and it
 * is shared with whatever else reads or sets that state. hwrInput is read only by
 * createFallbackShape, which rebuilds geometry from its raw pointer events.
 */
class HWRDiagramConvertAction(
    editorBundle: EditorBundle,
    private val convertContext: HWRConvertContext,
    private val hwrInput: HWRInput
) : RxBaseAppAction<HWRDiagramConvertAction>(editorBundle) {
    /**
     * Only hwrObserveOn is taken from this bundle; it is the scheduler on which the candidate is
     * chosen and the shape is built.
     */
    private val hwrBundle: HWRBundle = editorBundle.aiBundle.hwrBundle
    /**
     * Membership here only filters the candidates; their own ranking decides which one wins. Every
     * entry has a branch in convertCandidate, so a new type added here needs a branch there too,
     * or it goes to the fallback builder.
     */
    private val supportedShapeTypes: Array<String> = arrayOf(
        "Line", "Triangle", "Right-Triangle", "Isosceles-Triangle", "Regular-Triangle", "Pentagon",
        "Hexagon", "Octagon", "Curve", "Wave-Line", "Square", "Rectangle", "Rhombus", "Parallelogram",
        "Trapezoid", "Isosceles-Trapezoid", "Right-Trapezoid", "Ellipse", "Circle", "Arrow", "Curvy-Arrow",
        "Bi-Arrow", "Bi-Curvy-Arrow", "Angle", "Pentagram", "Curly-Bracket"
    )
    /**
     * Assigned in the first stage of create(). getScreenStrokeWidth, transformPoints and every
     * builder read it, so calling any of them before create() emits throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var virtualPageBoxInfo: BoxInfo
    /**
     * Used only by the parallelogram and the two trapezoid builders, which set selection points
     * before the rect matrix is computed.
     */
    private val selectionPointsUpdater = SelectionPointsUpdater()
    /**
     * Written on the HWR scheduler by convertCandidate and read on the main scheduler by
     * finishConversion. Null there means no shape was built, and the stroke is then marked
     * IGNORED.
     */
    private var recognizedShape: UniversalShape? = null
    private var renderContext: RenderContext? = null
    /**
     * The stages must run in this order. The box lookup fills virtualPageBoxInfo, candidate choice
     * and shape building run off the UI thread, and only finishConversion, which changes the
     * active provider and posts events, runs on mainUIScheduler. The action itself is emitted at
     * the end.
     */
    override fun create(): Observable<HWRDiagramConvertAction> {
        // first() throws NoSuchElementException on an empty point list, so a convert context must
        // hold at least one touch point.
        return hitTestVisibleBoxObservable(convertContext.touchPoints.points.first())
            .doOnNext {
                this.virtualPageBoxInfo = it
            }
            .observeOn(hwrBundle.hwrObserveOn)
            .map {
                findSupportedCandidate()
            }
            .map {
                // Called even for the empty default candidate; convertCandidate returns it early
                // and leaves recognizedShape null.
                convertCandidate(it)
            }
            .observeOn(mainUIScheduler)
            .doOnNext {
                finishConversion()
            }.map { this }
    }

    /**
     * With adaptive stroke width on, the pen width is converted as is. Otherwise it is divided by
     * the page's render scale relative to the editor's minimum scale. For example, a render
     * average scale of 2 with a minimum scale of 1 gives scale 2, so a converted width of 4
     * becomes 2.
     */
    private fun getScreenStrokeWidth(noteDrawingArgs: NoteDrawingArgs): Float {
        return if (isAdaptiveStrokeWidthEnabled()) {
            noteDrawingArgs.strokeWidth.toScreenStrokeWidth()
        } else {
            val scale = virtualPageBoxInfo.noteRenderMatrix().getAverageScale() / editorBundle.currentMinScale()
            noteDrawingArgs.strokeWidth.toScreenStrokeWidth().div(scale)
        }
    }

    /**
     * Returns 1 unless the graph-convert-with-pressure setting is on and the current pen is a
     * pressure pen type. In that case the stroke's average pressure is clamped to [0.001, 1]: 0.4
     * stays 0.4, 0 becomes 0.001 and 1.3 becomes 1.
     */
    private fun getPressureFactor(noteDrawingArgs: NoteDrawingArgs): Float {
        if (!MMKVNote.getGraphConvertWithPressure().get()) {
            return 1f
        }

        return if (ShapeTypes.isPressurePenType(noteDrawingArgs.currentShapeType)) {
            convertContext.touchPoints.averagePressure
        } else {
            1f
        }.coerceIn(0.001f, 1f)
    }

    /**
     * Takes the first candidate, in the recognizer's order, whose type is in supportedShapeTypes.
     * If none matches, a default HWRCandidate() is returned, and convertCandidate treats an empty
     * shapeType as nothing to build.
     */
    private fun findSupportedCandidate(): HWRCandidate {
        return convertContext.candidates.firstOrNull { it.shapeType in supportedShapeTypes }.getOrElse { HWRCandidate() }
    }

    /**
     * The saved option is cast with as, so an option of another type throws ClassCastException.
     * Fill is turned off first and set again only at the end when enabled, and the stroke width
     * combines screen width and pressure. For example, a screen width of 3 with a pressure factor
     * of 0.5 gives 1.5.
     */
    private fun applyShapeStyle(universalShape: UniversalShape) {
        val shapeAttr = MMKVNote.getGraphShapeOption().get() as UniversalShapeAttr
        val noteDrawingArgs = editorBundle.uiDrawingArgs()
        if (!shapeAttr.fillColorEnable) {
            universalShape.enableFillColor(false)
        }
        universalShape.strokeWidth = getScreenStrokeWidth(noteDrawingArgs) * getPressureFactor(noteDrawingArgs)
        universalShape.strokeColor = noteDrawingArgs.strokeColor

        when (noteDrawingArgs.currentShapeType) {
            // Drawing shape types 22 and 46 both give the shape sub shape type 46.
            22, 46 -> {
                universalShape.setSubShapeType(46)
            }

            15 -> {
                // Only shapes that support straight corners follow the pen's roundCorner setting,
                // which defaults to true when penArgs is null; every other shape is always
                // rounded.
                val shouldUseRoundCorner = if (universalShape.supportStraightCorner()) {
                    noteDrawingArgs.penArgs?.roundCorner ?: true
                } else {
                    true
                }
                universalShape.setRoundCorner(shouldUseRoundCorner)
                universalShape.setBottom(true)
                // The shape goes under the content only when the current theme for this page box
                // is not dark.
                universalShape.setUnderContent(!editorBundle.isCurDarkTheme(virtualPageBoxInfo.id))
                universalShape.setSubShapeType(15)
            }
        }

        if (shapeAttr.fillColorEnable) {
            // The fill uses the stroke color with its alpha replaced by the option's opacity, so
            // fill and outline share a hue.
            universalShape.fillColor = ColorUtils.getColorWithAlpha(noteDrawingArgs.strokeColor, shapeAttr.opacity)
        }
    }


    /**
     * If the template JSON for the type cannot be loaded, a bare UniversalShape is returned with
     * no feature collection and no style. Callers still assign a matrix to it, and
     * convertCandidate still divides its stroke width.
     */
    fun createUniversalShape(universalShapeType: String): UniversalShape {
        val universalShape = UniversalShape()
        val featureCollectionData = UniversalShapeUtils.loadJson(universalShapeType) ?: return universalShape
        universalShape.extraBean = ShapeExtraBean().apply {
            this.featureCollection = featureCollectionData
        }
        applyShapeStyle(universalShape)
        return universalShape
    }

    private fun isAdaptiveStrokeWidthEnabled(): Boolean {
        return editorBundle.workBundle.isEnabledAdaptiveStrokeWidth
    }

    /**
     * Maps points with the page box's normalize matrix; only the polyline builder uses it.
     */
    private fun transformPoints(points: List<TouchPoint>): List<TouchPoint> {
        return GeometryUtils.transform(points, virtualPageBoxInfo.noteNormalizeMatrix())
    }

    /**
     * Selection points are updated from the args before the matrix is computed from the rect, the
     * same order used for the parallelogram and right trapezoid.
     */
    private fun createIsoscelesTrapezoid(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape("isosceles_trapezoid").also {
            selectionPointsUpdater.update(it, shapeArgs)
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByRect(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    /**
     * An IGNORED state set elsewhere while recognition was running wins over any built shape:
     * nothing is posted and the context is dropped.
     */
    private fun finishConversion() {
        if (convertContext.recognizeState == HWRRecognizeState.IGNORED) {
            HWRLogUtils.d(HWRDiagramConvertAction::class.java, "ignored, abort after covert")
            clearConvertContext()
            return
        }
        val shape = recognizedShape
        // No shape was built, for example because no candidate was supported, so the stroke is
        // marked IGNORED here before the context is removed.
        if (shape == null) {
            convertContext.recognizeState = HWRRecognizeState.IGNORED
            clearConvertContext()
            return
        }

        convertContext.recognizeState = HWRRecognizeState.SUCCESS
        // The universal shape provider is activated before the event is posted. The event carries
        // down and up touch data taken from the stroke's first and last points, and asks for
        // editing to start at once.
        editorBundle.handlerManager().shapeHandlerManager.activeShapeProvider("universal_shape_drawing_provider")
        editorBundle.postEvent(
            UniversalShapeEditEvent(
                shape,
                convertContext.touchPoints.points.first().toDownTouchData(),
                convertContext.touchPoints.points.last().toUpTouchData(),
                editImmediately = true
            )
        )
    }

    /**
     * Point-based builders such as this one derive the matrix from the args' points, while
     * rect-based builders derive it from the bounding rect.
     */
    private fun createTriangle(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape("triangle").also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createLine(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "line"
        ).also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createOctagon(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "octagon"
        ).also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createEllipse(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "oval"
        ).also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByRect(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createParallelogram(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "parallelogram"
        ).also {
            selectionPointsUpdater.update(it, shapeArgs)
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByRect(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createPentagon(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "pentagon"
        ).also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createStar(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "star"
        ).also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByRect(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    /**
     * Unlike the template shapes, the polyline's geometry comes from its selection points rather
     * than from a matrix computed from the args.
     */
    private fun createPolyline(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "polyline"
        ).also {
            // Selection points are stored relative to the first point, which becomes the shape's translation.
            val selectionPoints = transformPoints(shapeArgs.points)
            // copy() is needed because the loop below mutates the list's first point. Without it
            // the anchor would become (0, 0) after the first pass and no later point would be
            // shifted. For example, points (10,20) and (30,50) give a translation of (10,20) and
            // selection points (0,0) and (20,30).
            val anchorPoint = selectionPoints.first().copy()
            val centerMatrix = Matrix()
            centerMatrix.postTranslate(anchorPoint.x, anchorPoint.y)
            it.shapeMatrix = centerMatrix
            selectionPoints.forEach { point ->
                point.x -= anchorPoint.x
                point.y -= anchorPoint.y
            }
            // The selection point type is set to DRAG before the points are applied.
            it.getFeatureCollection()?.properties?.createAttr?.selectionPointType = SelectionPointType.DRAG
            it.updateBySelectionPoints(selectionPoints)
        }
    }

    private fun createRectangle(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "rectangle"
        ).also {
            // This overwrites the candidate's own points with two corners, so the shared shapeArgs
            // is changed. For example, left 10, top 20, right 110 and bottom 80 give points
            // (10,20) and (110,80).
            shapeArgs.points = listOf(
                TouchPoint(shapeArgs.left, shapeArgs.top),
                TouchPoint(shapeArgs.right, shapeArgs.bottom)
            )
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByRect(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createRegularTriangle(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape("regular_triangle").also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByRect(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createRhombus(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "rhombus"
        ).also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByRect(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createRightTrapezoid(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "right_trapezoid"
        ).also {
            selectionPointsUpdater.update(it, shapeArgs)
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByRect(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createRightTriangle(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "right_triangle"
        ).also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByRect(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createSquare(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "square"
        ).also {
            // Same two-corner replacement as the rectangle, so the square's matrix comes from its
            // bounding corners.
            shapeArgs.points = listOf(
                TouchPoint(shapeArgs.left, shapeArgs.top),
                TouchPoint(shapeArgs.right, shapeArgs.bottom)
            )
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByRect(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    /**
     * The points are applied in note coordinates as they are, and the shape matrix is the page's
     * normalize matrix itself instead of a matrix fitted to a template.
     */
    private fun createWaveLine(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "wave_line"
        ).also {
            val points = shapeArgs.points
            it.updateBySelectionPoints(points)
            it.shapeMatrix = virtualPageBoxInfo.noteNormalizeMatrix()
            val properties: Properties? = it.getFeatureCollection()?.features?.get(0)?.properties
            if (properties != null) {
                val waveAttr = WaveAttr()
                // The wave length is the width split into extras.size + 1 parts, doubled. For
                // example, width 300 with 2 extras gives 300 / 3 * 2 = 200. The peak is the full
                // args height, and no wave attribute is set when the first feature has no
                // properties.
                waveAttr.wavyLength = shapeArgs.width / (shapeArgs.extras.size + 1) * 2
                waveAttr.wavyPeak = shapeArgs.height
                properties.waveAttr = waveAttr
            }
        }
    }

    /**
     * Always returns the candidate it was given. Its real output is recognizedShape, which stays
     * null when the type is empty.
     */
    private fun convertCandidate(candidate: HWRCandidate): HWRCandidate {
        if (candidate.shapeType.isEmpty()) {
            return candidate
        }

        val shapeArgs = candidate.shapeArgs

        // Each branch only builds the shape; no branch reads recognizedShape, and the stroke width
        // correction below runs after the assignment.
        recognizedShape = when (candidate.shapeType) {
            "Line" -> {
                createLine(shapeArgs)
            }

            "Triangle" -> {
                createTriangle(shapeArgs)
            }

            "Right-Triangle" -> {
                createRightTriangle(shapeArgs)
            }

            "Isosceles-Triangle" -> {
                createIsoscelesTriangle(shapeArgs)
            }

            "Regular-Triangle" -> {
                createRegularTriangle(shapeArgs)
            }

            "Pentagon" -> {
                createPentagon(shapeArgs)
            }

            "Hexagon" -> {
                createHexagon(shapeArgs)
            }

            "Octagon" -> {
                createOctagon(shapeArgs)
            }

            "Curve" -> {
                createCurve(shapeArgs)
            }

            "Wave-Line" -> {
                createWaveLine(shapeArgs)
            }

            "Square" -> {
                createSquare(shapeArgs)
            }

            "Rectangle" -> {
                createRectangle(shapeArgs)
            }

            "Rhombus" -> {
                createRhombus(shapeArgs)
            }

            "Parallelogram" -> {
                createParallelogram(shapeArgs)
            }

            "Trapezoid" -> {
                createTrapezoid(shapeArgs)
            }

            "Isosceles-Trapezoid" -> {
                createIsoscelesTrapezoid(shapeArgs)
            }

            "Right-Trapezoid" -> {
                createRightTrapezoid(shapeArgs)
            }

            "Circle" -> {
                createCircle(shapeArgs)
            }

            "Ellipse" -> {
                createEllipse(shapeArgs)
            }

            "Arrow" -> {
                createDirectionLine(shapeArgs)
            }

            "Bi-Arrow" -> {
                createBidirectionalLine(shapeArgs)
            }

            "Curvy-Arrow" -> {
                createCurvyArrow(shapeArgs)
            }

            "Bi-Curvy-Arrow" -> {
                createBidirectionalCurvyArrow(shapeArgs)
            }

            "Angle" -> {
                createAngle(shapeArgs)
            }

            "Pentagram" -> {
                createStar(shapeArgs)
            }

            "Curly-Bracket" -> {
                createBracket(shapeArgs)
            }

            else -> {
                createFallbackShape()
            }
        }

        // For example, a stroke width of 6 on a shape whose matrix has an average scale of 3 is
        // stored as 2. This also applies to fallback shapes and to bare shapes whose template
        // failed to load.
        recognizedShape?.let {
            // 在创建完成后，去除形状矩阵的缩放以还原线宽
            it.strokeWidth = it.strokeWidth / it.shapeMatrix.getAverageScale()
        }

        return candidate
    }


    /**
     * Angle, both line arrows and the bracket are placed by their points, like the triangle.
     */
    private fun createAngle(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "angle"
        ).also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createDirectionLine(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "direction_line"
        ).also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createBidirectionalLine(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "bidirectional_line"
        ).also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    /**
     * Reads points 0 to 2, so the args must hold at least three points. The middle point is
     * replaced by the point BezierUtils.getHalfPoint computes from all three, and the result is
     * written back into shapeArgs before the matrix is built.
     */
    private fun createBidirectionalCurvyArrow(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "bidirectional_curvy_arrow"
        ).also {
            val pathPoints = shapeArgs.points
            val half = BezierUtils.getHalfPoint(pathPoints[0], pathPoints[1], pathPoints[2])
            shapeArgs.points = listOf(pathPoints[0], half, pathPoints[2])
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    /**
     * Circle and ellipse are both fitted to the args' bounding rect.
     */
    private fun createCircle(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "circle"
        ).also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByRect(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createBracket(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "bracket"
        ).also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    /**
     * Same three-point rewrite as the bidirectional curvy arrow, and the same minimum of three
     * points.
     */
    private fun createCurve(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "curve"
        ).also {
            val pathPoints = shapeArgs.points
            val half = BezierUtils.getHalfPoint(pathPoints[0], pathPoints[1], pathPoints[2])
            shapeArgs.points = listOf(pathPoints[0], half, pathPoints[2])
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    /**
     * Same three-point rewrite as the curve builder.
     */
    private fun createCurvyArrow(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape(
            "curvy_arrow"
        ).also {
            val pathPoints = shapeArgs.points
            val half = BezierUtils.getHalfPoint(pathPoints[0], pathPoints[1], pathPoints[2])
            shapeArgs.points = listOf(pathPoints[0], half, pathPoints[2])
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    /**
     * Ignores the candidate's args and rebuilds geometry from the raw pointer events. A closed
     * path becomes a triangle when the polygon has three vertices and a polygon otherwise. An open
     * path is thinned first and then picks a shape by its point count.
     */
    private fun createFallbackShape(): UniversalShape {
        Debug.w(HWRDiagramConvertAction::class.java.name, "no fitted shape found, use fallback shape instead")
        // 数据路线：原始 pointerEvents → preHandleInputPoints → FeatureVerification 判断是否闭合
        //        → TouchPoint → extractor
        val processedPoints = MLUtils.preHandleInputPoints(hwrInput.pointerEvents)
        val featureVerification = FeatureVerification().apply {
            input(processedPoints)
        }
        val touchPoints = processedPoints.toTouchPointList()

        return if (featureVerification.isClosurePath()) {
            val polygonArgs = PolygonArgsExtractor.extractArgs(touchPoints)
            if (polygonArgs.hasThreePoints()) {
                createTriangle(TriangleArgsExtractor.extractArgs(polygonArgs.points))
            } else {
                createPolygon(polygonArgs)
            }
        } else {
            val polylineArgs = PolylineArgsExtractor.extractArgs(touchPoints)
            // The thinned list replaces polylineArgs.points, so the count checks and leg indices
            // below all see the thinned points.
            val filteredPoints = GeometryUtils.filterBySpacing(polylineArgs.points, HWRConfigurations.polylinePointSpacing)
            polylineArgs.points = filteredPoints

            when {
                polylineArgs.hasTwoPoints() -> createLine(LineArgsExtractor.extractArgs(filteredPoints))
                polylineArgs.hasThreePoints() -> {
                    val line1 = TouchPointPair(polylineArgs.points[0], polylineArgs.points[1])
                    val line2 = TouchPointPair(polylineArgs.points[1], polylineArgs.points[2])
                    // With three points the path has two legs, both meeting at points[1].
                    val longLine = listOf(line1, line2).maxBy { it.length() }
                    val shortLine = listOf(line1, line2).minBy { it.length() }

                    // Legs that are close in length form an angle. For example, legs of 100 and 80
                    // give a ratio of 1.25, which becomes an angle only if it is below
                    // angleFallbackSideRatio.
                    if (longLine.length() / shortLine.length() < HWRConfigurations.angleFallbackSideRatio) {
                        createAngle(AngleArgsExtractor.extractArgs(filteredPoints))
                    } else {
                        // A short leg no longer than arrowFallbackMinimumLength is treated as
                        // noise, so only the long leg is kept as a line.
                        if (shortLine.length() <= HWRConfigurations.arrowFallbackMinimumLength) {
                            createLine(LineArgsExtractor.extractArgs(listOf(longLine.p1, longLine.p2)))
                        } else {
                            // The identity check finds which leg is short: shortLine.p1 is
                            // points[0] only when the short leg is the first one. The tail is
                            // therefore the outer end of the short leg, and the arrow spans the
                            // middle vertex and that end.
                            val tailPoint = if (polylineArgs.points[0] === shortLine.p1) {
                                polylineArgs.points[0]
                            } else {
                                polylineArgs.points[2]
                            }

                            createDirectionLine(
                                ArrowArgsExtractor.extractArgs(
                                    listOf(
                                        polylineArgs.points[1],
                                        tailPoint
                                    )
                                )
                            )
                        }
                    }
                }

                else -> createPolyline(polylineArgs)
            }
        }
    }

    /**
     * Hexagon, polygon and trapezoid are placed by their points, like the triangle.
     */
    private fun createHexagon(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape("hexagon").also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createPolygon(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape("polygon").also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    private fun createTrapezoid(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape("trapezoid").also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByPoints(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    /**
     * Fitted to the bounding rect, as the regular and right triangles are.
     */
    private fun createIsoscelesTriangle(shapeArgs: GeometryArgs): UniversalShape {
        return createUniversalShape("isosceles_triangle").also {
            it.shapeMatrix = UniversalShapeUtils.createTransformMatrixByRect(shapeArgs, it, virtualPageBoxInfo)
        }
    }

    /**
     * Convert contexts are keyed by the timestamp of the stroke's first touch point. With no
     * points nothing is removed, and this is the only place the action drops its context.
     */
    private fun clearConvertContext() {
        val timestamp = convertContext.touchPoints.points.firstOrNull()?.timestamp ?: return
        editorBundle.aiBundle.removeConvertContext(timestamp)
    }
}
