/*
 * Turns recognised handwriting character boxes into font-laid-out text boxes. createLineBox
 * estimates a line's slant, deskews the boxes, splits them into segments and lays each segment out
 * as a run of glyph boxes; createBlocks or createSingleLineBlocks then gather finished lines into
 * blocks. Segmentation is a fixed pipeline of three TextSegmenter passes (script, whitespace,
 * distance), and their output order and locale drive how layoutRun spaces characters. Font size
 * comes from a binary search over FontNative glyph metrics, and one size and one baseline are
 * shared by every segment of a line. Glyph lists stay index-aligned with the code points of
 * segment text, and every later slice relies on that order.
 */
package com.vallezo.android.sdk.note.common.text.layout

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.SizeF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.concat
import com.vallezo.android.sdk.base.extension.getMatrixRotateAngel
import com.vallezo.android.sdk.base.extension.intersectRectF
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.mapPoint
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.textlayout.TextBlockBox
import com.vallezo.android.sdk.hwr.data.textlayout.TextCharBox
import com.vallezo.android.sdk.hwr.data.textlayout.TextLineBox
import com.vallezo.android.sdk.hwr.data.textlayout.TextRunBox
import com.vallezo.android.sdk.neohwr.fontmgr.FontNative
import com.vallezo.android.sdk.neohwr.fontmgr.GlyphPath
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.`object`.HWRSourceShapeGroup
import java.util.Locale
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min

/**
 * The text layout engine.
 */
class TextLayoutEngine {

    /**
     * Create a line box with the given handwriting data and the font.
     */
    fun createLineBox(font: String, chars: List<TextCharBox>): TextLineBox? {
        // estimate the line rotation
        val lineRotation: Float = estimateRotation(chars)

        // compute the line box region
        val lineRegion = RectF()
        // RectF.union ignores empty rectangles and replaces an empty receiver, so starting from
        // RectF() gives the plain bounds of the non-empty char regions.
        for (ch in chars) {
            lineRegion.union(ch.region)
        }

        // DESKEW
        val lineCenter: TouchPoint = GeometryUtils.center(lineRegion)
        // Rotating by the negated estimate about the region centre brings the pen points back to
        // level before segmenting. When estimateRotation returned 0, this is an identity rotation.
        val deskewedCharBoxes: List<TextCharBox> = deskewCharBoxes2(
            chars,
            Matrix().apply {
                setRotate(-lineRotation, lineCenter.x, lineCenter.y)
            }
        )

        // split the text into segments
        val textSegments: List<TextSegment> = segmentChars(deskewedCharBoxes)

        // If FontNative cannot create the font, the whole result is null. use closes the native
        // font after layout, so nativeFont must not be kept beyond this block.
        return FontNative.create(font)
            ?.use { nativeFont ->
                val lineMatrix: Matrix = Matrix()
                // Layout is rotated back only above ROTATION_THRESHOLD (15°), while
                // estimateRotation already zeroes angles under ANGLE_TOLERANCE (10°). For example,
                // a 12° estimate is deskewed for segmenting but laid out flat, yet 12 is still
                // stored as the line's degrees.
                if (lineRotation.absoluteValue > ROTATION_THRESHOLD) {
                    val rotationCenter: TouchPoint = GeometryUtils.center(lineRegion)
                    lineMatrix.setRotate(lineRotation, rotationCenter.x, rotationCenter.y)
                }
                // use is inline, so this return null leaves createLineBox itself when font fitting
                // or glyph loading fails.
                val textRunBoxes: List<TextRunBox> = layoutSegments(nativeFont, lineMatrix, textSegments) ?: return null
                // The line region is built from the run regions rather than from lineRegion
                // computed above.
                val runsRegion = RectF()
                for (run in textRunBoxes) {
                    runsRegion.union(run.region)
                }
                TextLineBox(
                    textRunBoxes,
                    lineRotation,
                    runsRegion
                )
            }
    }

    /**
     * At most countSpacing spacing can be inserted between characters to fill text segment width
     */
    protected fun countSpacing(textSegments: List<TextSegment>): Int {
        // Counts one gap before every segment after the first, plus one gap between each pair of
        // neighbouring characters in CJK segments only. For example, a 3-char CJK segment followed
        // by a 2-char Latin segment gives 2 + 1 = 3.
        var countSpacing = 0
        for ((index, textSegment) in textSegments.withIndex()) {
            if (index != 0) {
                ++countSpacing
            }
            if (textSegment.locale.isCJKLocale2()) {
                countSpacing += textSegment.chars.size - 1
            }
        }
        return countSpacing
    }

    /**
     * Layout the given text segments with the given font.
     */
    protected fun layoutSegments(
        fontNative: FontNative,
        lineMatrix: Matrix,
        textSegments: List<TextSegment>
    ): List<TextRunBox>? {
        // compute the text segment width
        val textWidth: Float = textSegments.fold(0f) { acc, textSegment -> acc + textSegment.region.width() }

        // compute the text segment height
        var joinedHeight: Float = textSegments.first().region.height()
        // The fitting height is the tallest single segment, not the union height of all segments.
        // textSegments.first() requires at least one segment.
        for (textSegment in textSegments.drop(1)) {
            joinedHeight = max(joinedHeight, textSegment.region.height())
        }

        // lowest segment bottom, not used further
        val textBottom: Float = textSegments.maxOf { it.region.bottom }

        // compute the font size to fit
        val joinedText: String = textSegments.joinToString("") { it.text }
        // All segments are fitted as one string against their summed widths, so one font size
        // serves the whole line. Gaps between segments do not count toward the width limit.
        val fitFontResult = fitFontSize(fontNative, joinedText, joinedHeight, textWidth) ?: return null
        val fontSize: Float = fitFontResult.first

        // The glyphs must correspond one-for-one to the characters
        val glyphs: List<GlyphPath> = fitFontResult.second

        // guess the baseline
        val baseline: Float = TextSegment.guessBaseline(textSegments, glyphs)

        // layout text segments
        val runs: MutableList<TextRunBox> = mutableListOf()
        // runOffset is the pen x. It starts at the first segment's left, and each run resumes at
        // the later of the previous run's end or its own handwritten left, so a run never moves
        // left into the run before it.
        var runOffset = textSegments.first().region.left
        var glyphOffset = 0
        for (textSegment in textSegments) {
            // Code points, not UTF-16 chars, select the glyph slice, matching loadGlyphPaths,
            // which emits one glyph per code point. For example, a 3-code-point segment after 5
            // earlier code points takes glyphs 5..7.
            val codePointCount: Int = textSegment.text.codePointCount(0, textSegment.text.length)
            runOffset = max(runOffset, textSegment.region.left)
            val weesRun: TextRunBox
            // layoutRun returns the run and the pen x after its last glyph; also stores that x
            // before .first drops it.
            weesRun = layoutRun(
                textSegment,
                glyphs.subList(glyphOffset, glyphOffset + codePointCount),
                fontNative.getPath(),
                fontSize,
                runOffset,
                baseline,
                lineMatrix
            ).also { result ->
                runOffset = result.second
            }.first

            runs.add(weesRun)

            glyphOffset += codePointCount
        }

        return runs
    }

    /**
     * Layout a segment of glyphs with the given font.
     * Return the text run box and the next x offset.
     */
    protected fun layoutRun(
        textSegment: TextSegment,
        glyphs: List<GlyphPath>,
        fontPath: String,
        fontSize: Float,
        xOffset: Float,
        baseline: Float,
        lineMatrix: Matrix,
    ): Pair<TextRunBox, Float> {
        // compute the rotation for the character
        val rotation: Float = -lineMatrix.getMatrixRotateAngel()

        // construct the character boxes
        var offsetX = xOffset
        val characters: MutableList<TextCharBox> = mutableListOf()

        // chOffset walks the UTF-16 text in step with the glyph index, advancing by one code point
        // per glyph.
        var chOffset = 0
        val isCJKSegment: Boolean = textSegment.isCJKLocale
        val text: String = textSegment.text

        // CJK runs spread the spare handwritten width evenly, and a negative gap is clamped to 0.
        // For example, a 100-wide segment whose 3 glyphs measure 70 gives 30 / 3 = 10, added after
        // each glyph but the last, so the run grows by 20.
        val spacingBetweenChars: Float = if (isCJKSegment) {
            (textSegment.region.width() - glyphs.measureWidth()).let { denominator ->
                max(0f, denominator / glyphs.size)
            }
        } else {
            0f
        }

        for ((chId, glyph) in glyphs.withIndex()) {
            val chEnd: Int = Character.charCount(text.codePointAt(chOffset)) + chOffset
            val ch: String = text.substring(chOffset, chEnd)
            // Glyph rects use an upward y axis (top above bottom). The box therefore spans from
            // baseline - top to baseline - bottom in screen coordinates, with width rect.right
            // from the pen x.
            val region = RectF(
                offsetX,
                baseline - glyph.rect.top,
                offsetX + glyph.rect.right,
                baseline - glyph.rect.top + (glyph.rect.top - glyph.rect.bottom)
            )
            // mapRect yields the axis-aligned bounds of the rotated box; only its centre is used
            // below.
            lineMatrix.mapRect(region)

            // The rotation about that centre is stored with the character instead of being baked
            // into the region.
            val rotationMatrix = Matrix()
            rotationMatrix.setRotate(rotation, region.centerX(), region.centerY())

            // The box is reset to the unrotated glyph size around the mapped centre, so region
            // plus rotationMatrix describe a tilted, glyph-sized box.
            region.set(
                region.centerX() - glyph.rect.right / 2,
                region.centerY() - (glyph.rect.top - glyph.rect.bottom) / 2,
                region.centerX() + glyph.rect.right / 2,
                region.centerY() + (glyph.rect.top - glyph.rect.bottom) / 2
            )

            // Spaces get no character box but still advance the pen below. chars[chId] assumes the
            // segment holds one char box per glyph, in the same order.
            if (!Character.isSpaceChar(ch.codePointAt(0))) {
                val sourceShapes: List<Any> = textSegment.chars[chId].sourceShapes
                characters.add(
                    TextCharBox(
                        ch,
                        region,
                        sourceShapes,
                        rotationMatrix,
                        HWRSourceShapeGroup(shapes = sourceShapes.filterIsInstance<com.vallezo.android.sdk.note.common.shape.Shape>()).shapeColor
                    )
                )
            }

            // The pen moves by the glyph's advance, not by its ink width rect.right.
            offsetX += glyph.advance.x

            if (chId != glyphs.lastIndex && textSegment.locale.isCJKLocale2()) {
                offsetX += spacingBetweenChars
            }

            chOffset = chEnd
        }

        // The run keeps the handwritten segment region and text. The returned x lets
        // layoutSegments place the next run.
        return TextRunBox(characters, textSegment.text, textSegment.region, fontPath, fontSize) to offsetX
    }

    /**
     * Fit the font size to the given region.
     */
    fun fitFontSize(fontNative: FontNative, text: String, textHeight: Float, widthLimit: Float): Pair<Float, List<GlyphPath>>? {
        // binary search the pixel size within this range
        var low = textHeight / 4
        // The search range runs from a quarter to four times the target height; for example, 40
        // gives 10..160 with a first probe at 85. Each probe reloads every glyph at that size.
        var high = textHeight * 4

        while (true) {
            val middle = (low + high) / 2

            // A missing glyph at any probe makes the whole fit null.
            val glyphs: List<GlyphPath> = loadGlyphPaths(fontNative, text, middle) ?: return null

            val width: Float = glyphs.measureWidth()
            // Height is the span from the highest glyph top to the lowest glyph bottom across the
            // whole text, in the glyphs' upward y axis.
            val top: Float = glyphs.maxOf { it.rect.top }
            val bottom: Float = glyphs.minOf { it.rect.bottom }
            val height: Float = top - bottom

            // A probe within 3 units on both height and width is accepted at once.
            if (abs(height - textHeight) <= 3.0f && abs(width - widthLimit) <= 3.0f) {
                return middle to glyphs
            }

            // The size grows only when both height and width are below their targets; overshooting
            // either one shrinks it.
            if (height < textHeight && width < widthLimit) {
                low = middle
            } else {
                high = middle
            }

            // The search stops once the range is 3 units or narrower and returns the last probe
            // even if it misses the targets. Because the test is negated, a NaN gap also ends the
            // loop.
            if (!(high - low > 3.0f)) {
                return middle to glyphs
            }
        }
    }

    /**
     * Width is the sum of the advances of every glyph but the last, plus the last glyph's rect
     * width. For example, advances 10 and 12 and a final width of 8 give 30. The list must be
     * non-empty.
     */
    private fun List<GlyphPath>.measureWidth(): Float {
        return this.subList(0, this.size - 1).fold(0f) { acc, glyph -> acc + glyph.advance.x } +
            this.last().rect.width()
    }

    /**
     * Load glyph paths for the text with the given pixel size.
     */
    protected fun loadGlyphPaths(fontNative: FontNative, text: String, pixelSize: Float): ArrayList<GlyphPath>? {
        val glyphs: ArrayList<GlyphPath> = ArrayList()
        // spaces are measured with the glyph of 'E'
        val replacedText: String = text.replace(' ', 'E')
        // The loop walks by code point, so a surrogate pair becomes one glyph. The replacement
        // swaps single chars, so code points stay aligned with the original text.
        var index = 0
        while (index < replacedText.length) {
            val codePoint: Int = replacedText.codePointAt(index)
            index += Character.charCount(codePoint)
            // One failed glyph discards the whole list.
            val glyph: GlyphPath = fontNative.loadGlyphPath(codePoint, pixelSize) ?: return null
            glyphs.add(glyph)
        }
        return glyphs
    }

    /**
     * Build a text segmenting pipeline.
     *
     * Split the text segment into smaller text segments.
     * LATIN text segment: the characters with adjacent bounding boxes.
     * CJK text segment: words, phrases
     */
    protected fun segmentChars(chars: List<TextCharBox>): List<TextSegment> {
        // text segmenters pipeline
        val segmenters: List<TextSegmenter> = listOf(
            TextScriptSegmenter(),
            TextWhiteSpaceSegmenter(),
            TextDistanceSegmenter()
        )

        // segmenting pipeline
        var textSegments: List<TextSegment> = listOf(TextSegment.create(chars, DEFAULT_LOCALE))
        // Order matters here. The script pass replaces the initial US locale and sets each
        // segment's locale, the whitespace pass drops spaces while keeping that locale, and the
        // distance pass runs last on non-space boxes only.
        for (segmenter in segmenters) {
            textSegments = segmenter.segment(textSegments)
        }

        // result
        return textSegments
    }

    /**
     * Group the character boxes by region and let each group share its source shapes,
     * then recompute every region from the pen shape points mapped with lineMatrix.
     */
    protected fun deskewCharBoxes2(chars: List<TextCharBox>, lineMatrix: Matrix): List<TextCharBox> {
        // Group by bounding region
        val withoutPhantom = chars.groupBy { it.region }

        // groupBy keeps regions in first-seen order, so boxes with an equal region end up next to
        // each other in the output even if they were apart in the input.
        val textChars: MutableList<TextCharBox> = mutableListOf()

        for ((_, charBoxes) in withoutPhantom) {
            // Every box in a group gets the union of the group's source shapes, so boxes sharing
            // one region also share one set of strokes. A group with no shapes only logs a
            // warning.
            val deskewSourceShapes =
                charBoxes.filter { !it.sourceShapes.isNullOrEmpty() }.flatMap { it.sourceShapes }
            if (deskewSourceShapes.isEmpty()) {
                Debug.w(
                    TextLayoutEngine::class.java,
                    "deskewCharBoxes() -> shapes should not be empty!"
                )
            }

            textChars.addAll(
                charBoxes.map {
                    TextCharBox(it.text, it.region, deskewSourceShapes)
                }
            )
        }

        // deskew these characters with the given shapes
        return textChars.map {
            val sourceShapes: List<Any> = it.sourceShapes

            // Only pen shapes contribute points. Each point is mapped through the shape's own
            // matrix combined with its transforming matrix and the deskew matrix.
            val points: List<PointF> = sourceShapes.filterIsInstance<com.vallezo.android.sdk.note.common.shape.Shape>()
                .filter { ShapeTypes.isPenShape(it) }
                .flatMap { shape ->
                    shape.points.points.map {
                        shape.shapeMatrix.concat(
                            ShapeOptions.getTransformingMatrix(
                                shape
                            ),
                            lineMatrix
                        )
                            .mapPoint(it.x, it.y)
                    }
                }

            // Bounds start from the first point, because RectF.union(x, y) on RectF() would also
            // include the origin.
            var deskewedRect: RectF? = null
            for (point in points) {
                val rect = deskewedRect
                if (rect == null) {
                    deskewedRect = RectF(point.x, point.y, point.x, point.y)
                } else {
                    rect.union(point.x, point.y)
                }
            }

            // A box with no pen points gets an empty RectF, which later unions skip. Boxes of one
            // group end with the same deskewed bounds.
            TextCharBox(it.text, deskewedRect ?: RectF(), sourceShapes)
        }
    }

    /**
     * Convert the list of text line boxes to a text block box.
     */
    protected fun toBlockBox(lines: List<TextLineBox>): TextBlockBox {
        // Block rotation is the mean of the line degrees, kept only above ROTATION_THRESHOLD. For
        // example, lines at 20° and 16° give 18°, while a mean of 12° becomes 0.
        val rotation: Float = lines.fold(0f) { acc, line -> acc + line.lineDegrees } / lines.size
        val region = RectF()
        for (line in lines) {
            region.union(line.region)
        }
        return TextBlockBox(
            lines,
            if (abs(rotation) > ROTATION_THRESHOLD) {
                rotation
            } else {
                0f
            },
            region
        )
    }

    /**
     * Lines are grouped in input order. Each new line is compared only with the last line of the
     * current group, and any one of the tests below starts a new block.
     */
    fun createBlocks(lines: List<TextLineBox>): List<TextBlockBox> {
        // group the lines by rotation, height and position
        val blocks: MutableList<TextBlockBox> = mutableListOf()
        var group: MutableList<TextLineBox> = mutableListOf()
        for (line in lines) {
            if (group.isEmpty()) {
                group.add(line)
            } else {
                // Whether should create a new group?
                val groupReference = group.last()
                // A new block starts when line angles differ by more than 10°, or when either
                // height is over 1.5 times the other (for example, 30 against 18 splits), or when
                // the horizontal or vertical test below holds.
                val differentGroup: Boolean =
                    abs(groupReference.lineDegrees - line.lineDegrees) > ANGLE_TOLERANCE ||
                        groupReference.region.height() / line.region.height() > 1.5f ||
                        line.region.height() / groupReference.region.height() > 1.5f ||
                        run {
                            val groupRegion = RectF(groupReference.region).apply { union(line.region) }
                            val totalWidth: Float = groupReference.region.width() + line.region.width()
                            val unionWidth: Float = groupRegion.width()
                            // redundantWidth is the horizontal overlap, negative when the lines
                            // are apart. For example, widths 100 and 80 with a 150-wide union
                            // overlap by 30, which is under 60% of both widths, so the lines
                            // split.
                            val redundantWidth = totalWidth - unionWidth
                            // This parses as (both overlap ratios under 0.6) or vertical gap. The
                            // gap test splits when the union is taller than the summed heights by
                            // over 30%; for example, two 20-high lines with a 55-high union exceed
                            // 40 by 15, which is more than 12.
                            redundantWidth / groupReference.region.width() < 0.6f && redundantWidth / line.region.width() < 0.6f ||
                                groupRegion.height() - (groupReference.region.height() + line.region.height()) >
                                (groupReference.region.height() + line.region.height()) * 0.3f
                        }
                if (differentGroup) {
                    blocks.add(toBlockBox(group))
                    group = mutableListOf()
                }

                // add the line box to the current group
                group.add(line)
            }
        }

        // The last open group is flushed after the loop.
        blocks.add(toBlockBox(group))

        return blocks
    }

    /**
     * Wraps each line in its own block, applying the same rotation threshold through toBlockBox.
     */
    fun createSingleLineBlocks(lines: List<TextLineBox>): List<TextBlockBox> {
        return lines.map { toBlockBox(listOf(it)) }
    }

    /**
     * Estimate the rotation for the character boxes.
     */
    private fun estimateRotation(charBoxes: List<TextCharBox>): Float {
        if (charBoxes.isEmpty()) {
            return 0f
        }

        // Skip the characters of NARROW_CHARS and the boxes smaller than half the mean width or height.
        val meanWidth = charBoxes.fold(0f) { acc, charBox -> acc + charBox.region.width() } / charBoxes.size
        val meanHeight = charBoxes.fold(0f) { acc, charBox -> acc + charBox.region.height() } / charBoxes.size
        // Only the first character of each box's text is checked against NARROW_CHARS. For
        // example, with a mean width of 20, a 9-wide box is dropped.
        val filteredBoxes = charBoxes.filter {
            !NARROW_CHARS.contains(it.text[0]) &&
            it.region.width() > meanWidth / 2 &&
            it.region.height() > meanHeight / 2
        }
        // Fewer than two usable boxes leave no pair to measure.
        if (filteredBoxes.size <= 1) {
            return 0f
        }

        // compute the horizontal angle between two adjacent character boxes
        val angles: MutableList<Float> = mutableListOf()
        for ((index, charBox) in filteredBoxes.withIndex()) {
            if (index + 1 > filteredBoxes.lastIndex) {
                continue
            }

            val nextCharBox: TextCharBox = filteredBoxes[index + 1]
            // Angles are taken between consecutive boxes in list order, from their left edges and
            // bottom edges. In y-down screen coordinates a positive angle means the text falls to
            // the right; for example, left 0→50 and bottom 100→110 give atan2(10, 50) ≈ 11.3°.
            var deltaX: Float = nextCharBox.region.left - charBox.region.left
            var deltaY: Float = nextCharBox.region.bottom - charBox.region.bottom
            val angle: Float = atan2(deltaY.toDouble(), deltaX.toDouble()).toFloat()

            angles.add(angle)
        }

        val angleSum: Float = angles.fold(0f) { acc, angle -> acc + angle }
        // The mean of the radian angles is converted to degrees once. A mean under 10° in
        // magnitude is treated as level.
        val angle: Float = Math.toDegrees((angleSum / angles.size).toDouble()).toFloat()
        if (angle.absoluteValue < ANGLE_TOLERANCE) {
            return 0f
        }

        return angle
    }

    companion object {
        // The angle tolerance to determine whether the angle is zero.
        private const val ANGLE_TOLERANCE: Float = 10.0f

        // The angle tolerance to determine whether the line is rotated.
        private const val ROTATION_THRESHOLD: Float = 15.0f

        // The characters skipped when estimating the line rotation and the baseline.
        private val NARROW_CHARS = setOf('f', 'g', 'j', 'p', 'q', 'y')

        // The locales for CJK
        private val CJK_LOCALES = setOf(
            Locale.CHINESE,
            Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE,
            Locale.JAPAN,
            Locale.JAPANESE,
            Locale.KOREA,
            Locale.KOREAN,
        )

        // The default locale.
        private val DEFAULT_LOCALE = Locale.US

        /**
         * Check whether the locale is one of the CJK locales.
         */
        fun Locale.isCJKLocale2(): Boolean = CJK_LOCALES.contains(this)

        /**
         * Check whether the given character is the CJK character.
         */
        val TextCharBox.isCJKChar: Boolean
            get() {
                // Only the first code point decides, so a box whose text mixes scripts is classed
                // by its first character.
                val codePoint: Int = text.codePointAt(0)
                return Character.isIdeographic(codePoint) || isCJKPunctuation(codePoint)
            }

        /**
         * Every CJK char maps to Locale.CHINESE and everything else maps to Locale.US, so the
         * script pass only ever produces these two locales.
         */
        private val TextCharBox.localeOf: Locale
            get() = when (this.isCJKChar) {
                true -> Locale.CHINESE
                false -> Locale.US
            }

        /**
         * US matches non-CJK boxes, and any CJK_LOCALES locale matches CJK boxes. Any other locale
         * matches nothing, so each box would start a new segment.
         */
        fun Locale.matchesLocale(char: TextCharBox): Boolean {
            return (this == Locale.US && !char.isCJKChar) ||
                (this.isCJKLocale2() && char.isCJKChar)
        }

        /**
         * Splits only inside each incoming segment, at unusually wide gaps. It never joins boxes
         * across segments, because each segment's last box flushes the buffer.
         */
        class TextDistanceSegmenter : TextSegmenter {

            /**
             * Space boxes are left out of the averages. With no other boxes, both averages are 0/0
             * = NaN, every comparison with them is false, and no gap splits.
             */
            private fun List<TextSegment>.averageCharSize(): SizeF {
                var totalWidth = 0f
                var totalHeight = 0f
                var totalChars = 0
                for (textSegment in this) {
                    for (charBox in textSegment.chars) {
                        if (Character.isSpaceChar(charBox.text.codePointAt(0))) {
                            continue
                        }
                        totalWidth += charBox.region.width()
                        totalHeight += charBox.region.height()
                        totalChars++
                    }
                }
                return SizeF(
                    totalWidth / totalChars.toFloat(),
                    totalHeight / totalChars.toFloat()
                )
            }

            override fun segment(segments: List<TextSegment>): List<TextSegment> {
                // 统计字符平均宽高， 用来分割空格。
                val result = mutableListOf<TextSegment>()
                val averageCharSize: SizeF = segments.averageCharSize()
                var charBoxes = mutableListOf<TextCharBox>()
                for (textSegment in segments) {
                    for ((index, charBox) in textSegment.chars.withIndex()) {
                        when (charBoxes.isNotEmpty()) {
                            true -> {
                                // The gap is this box's left minus the previous box's right, so
                                // overlapping boxes give a negative gap.
                                val curCharSize: Float = charBox.region.left - charBoxes.last().region.right
                                // A gap must reach both the average width and the average height.
                                // For example, with averages of 20 by 30, a gap of 25 stays joined
                                // while a gap of 35 splits.
                                if (curCharSize >= averageCharSize.width * 1.0f &&
                                   curCharSize >= averageCharSize.height * 1.0f
                                ) {
                                    // Split pieces keep the locale of the segment they came from.
                                    result.add(TextSegment.create(charBoxes, textSegment.locale))
                                    charBoxes = mutableListOf()
                                }
                            }
                            false -> Unit
                        }

                        charBoxes.add(charBox)
                        if (index == textSegment.chars.lastIndex) {
                            result.add(TextSegment.create(charBoxes, textSegment.locale))
                            charBoxes = mutableListOf()
                        }
                    }
                }
                return result
            }
        }

        class TextScriptSegmenter : TextSegmenter {

            override fun segment(segments: List<TextSegment>): List<TextSegment> {
                val result = mutableListOf<TextSegment>()
                // lastLocale starts as US, but it only matters once the buffer holds a box, and by
                // then it has been set from that box.
                var lastLocale = Locale.US
                var charBoxes = mutableListOf<TextCharBox>()
                for (textSegment in segments) {
                    for ((index, charBox) in textSegment.chars.withIndex()) {
                        when (charBoxes.isNotEmpty()) {
                            true -> {
                                // check whether the char box is still in the same script group.
                                if (!lastLocale.matchesLocale(charBox)) {
                                    // Flushes with the previous box's locale. For example, boxes
                                    // 'a','b','中','文' give 'ab' under US and '中文' under CHINESE.
                                    result.add(TextSegment.create(charBoxes, lastLocale))
                                    charBoxes = mutableListOf()
                                }
                            }
                            false -> Unit
                        }

                        charBoxes.add(charBox)
                        // The incoming segment's locale is ignored; each piece takes the locale
                        // derived from its own boxes.
                        lastLocale = charBox.localeOf
                        // The end of each incoming segment closes the piece, so script runs never
                        // join across segments.
                        if (index == textSegment.chars.lastIndex) {
                            result.add(TextSegment.create(charBoxes, lastLocale))
                            charBoxes = mutableListOf()
                        }
                    }
                }
                return result
            }
        }

        class TextWhiteSpaceSegmenter : TextSegmenter {

            override fun segment(segments: List<TextSegment>): List<TextSegment> {
                val result = mutableListOf<TextSegment>()
                var charBoxes = mutableListOf<TextCharBox>()
                for (textSegment in segments) {
                    for ((index, charBox) in textSegment.chars.withIndex()) {
                        // Only the first char of the box text is tested. A space closes the
                        // pending piece and is dropped, and runs of spaces produce no empty
                        // pieces.
                        if (Character.isSpaceChar(charBox.text[0])) {
                            // drop the space character
                            if (charBoxes.isNotEmpty()) {
                                result.add(TextSegment.create(charBoxes, textSegment.locale))
                                charBoxes = mutableListOf()
                            }
                        } else {
                            charBoxes.add(charBox)
                            // A segment ending in a non-space box is closed here; one ending in a
                            // space was already closed by that space.
                            if (index == textSegment.chars.lastIndex) {
                                result.add(TextSegment.create(charBoxes, textSegment.locale))
                                charBoxes = mutableListOf()
                            }
                        }
                    }
                }
                return result
            }
        }

        /**
         * Tests six half-open code point ranges. The ranges are listed out of numeric order but do
         * not overlap, so their order does not affect the result.
         */
        fun isCJKPunctuation(codePoint: Int): Boolean {
            return codePoint in 0x3000..<0x3040 ||
                codePoint in 0x16FE0..<0x17000 ||
                codePoint in 0xFE30..<0xFE50 ||
                codePoint in 0xFF00..<0xFFF0 ||
                codePoint in 0xFE50..<0xFE70 ||
                codePoint in 0xFE10..<0xFE20
        }

        /**
         * Each pass receives the whole segment list and returns a new list in the same reading
         * order; segmentChars chains three of them.
         */
        interface TextSegmenter {

            /**
             * Split the text segment into smaller text segments.
             */
            fun segment(segments: List<TextSegment>): List<TextSegment>
        }

        /**
         * The text segment.
         */
        class TextSegment(
            val chars: List<TextCharBox>,
            val locale: Locale,
            val text: String,
            val region: RectF
        ) {

            /**
             * True only for locales in CJK_LOCALES, which after the script pass means
             * Locale.CHINESE.
             */
            val isCJKLocale: Boolean
                get() = locale.isCJKLocale2()

            companion object {

                // Text is the box texts joined in order, and region is the union of the non-empty
                // box regions. An empty list gives empty text and an empty region.
                fun create(chars: List<TextCharBox>, locale: Locale): TextSegment {
                    val text: String = chars.fold(StringBuilder()) { acc, charBox ->
                        acc.append(charBox.text)
                    }.toString()

                    val region = RectF()
                    for (charBox in chars) {
                        region.union(charBox.region)
                    }

                    return TextSegment(chars, locale, text, region)
                }

                // Glyphs are handed out to segments in order, chars.size per segment, so the glyph
                // list must line up with the boxes of all segments.
                fun guessBaseline(segments: List<TextSegment>, glyphs: List<GlyphPath>): Float {
                    // compute a baseline for each segment with its own glyphs
                    val computeBaselineResults: MutableList<GuessBaselineResult> = mutableListOf()
                    var remainingGlyphs: List<GlyphPath> = glyphs
                    for (textSegment in segments) {
                        val size: Int = textSegment.chars.size
                        val guessBaselineResult: GuessBaselineResult =
                            textSegment.computeBaseline(
                                remainingGlyphs.subList(0, size)
                            )
                        computeBaselineResults.add(guessBaselineResult)
                        remainingGlyphs = remainingGlyphs.subList(size, remainingGlyphs.size)
                    }

                    // Results measured on non-excluded characters win. Among them the largest y,
                    // the lowest line on screen, is taken; for example, 197 and 203 give 203.
                    val withoutException: List<GuessBaselineResult> = computeBaselineResults.filter {
                        it.state == GuessBaselineState.WITHOUT_EXCEPTION
                    }.toMutableList()
                    if (withoutException.isNotEmpty()) {
                        return withoutException.fold(withoutException.first().baseline) { acc, result ->
                            max(acc, result.baseline)
                        }
                    }

                    // Only when every segment fell back does the largest fallback baseline apply.
                    // segments must be non-empty, or first() throws.
                    return computeBaselineResults.fold(computeBaselineResults.first().baseline) { acc, result ->
                        max(acc, result.baseline)
                    }
                }

                // Pairs a baseline y with whether it was measured on non-excluded characters.
                class GuessBaselineResult(
                    val baseline: Float,
                    val state: GuessBaselineState
                )

                enum class GuessBaselineState { WITH_EXCEPTION, WITHOUT_EXCEPTION }
            }

            /**
             * Compute the baseline for this text segment.
             */
            fun computeBaseline(
                glyphs: List<GlyphPath>
            ): GuessBaselineResult {
                // Indices in this set are left out of the baseline measurement. The set is seeded
                // with boxes whose first char is in NARROW_CHARS.
                val normalIndices: MutableSet<Int> = mutableSetOf()
                for ((chId, textChar) in chars.withIndex()) {
                    if (NARROW_CHARS.contains(textChar.text[0])) {
                        normalIndices.add(chId)
                    }
                }
                for ((chId, textChar) in chars.withIndex()) {
                    if (chId in normalIndices) {
                        continue
                    }
                    // A snapshot is taken per character, so a box added while checking this
                    // character is only used as a comparison from the next character on.
                    for (idx in normalIndices.toList()) {
                        val nei: TextCharBox = chars[idx]

                        // If the source shapes are equal, make them normal.
                        if (nei.sourceShapes == textChar.sourceShapes) {
                            // A box holding a source-shape list equal to that of an excluded box
                            // is excluded too. continue only moves on to the next excluded box, so
                            // the box may be added again, which the set ignores.
                            normalIndices.add(chId)
                            continue
                        }

                        // If the character overlaps with other characters excessively,
                        // make the character normal.
                        val intersection = intersectRectF(nei.region, textChar.region)
                        // Overlap counts when the intersection covers more than 60% of either
                        // box's width. For example, widths 20 and 30 with a 13-wide intersection
                        // give 0.65 and exclude the box.
                        if (intersection != null &&
                            (
                                intersection.width() / nei.region.width() > 0.6f ||
                                    intersection.width() / textChar.region.width() > 0.6f
                                )
                        ) {
                            normalIndices.add(chId)
                            continue
                        }
                    }
                }

                // extend the indices by two neighbours on each side
                for (idx in normalIndices.toList()) {
                    // Each excluded index also excludes two neighbours on each side, clamped to
                    // the list. For example, index 0 in a 5-box segment adds 0, 1 and 2.
                    normalIndices.add(max(0, idx - 2))
                    normalIndices.add(max(0, idx - 1))
                    normalIndices.add(min(chars.size - 1, idx + 1))
                    normalIndices.add(min(chars.size - 1, idx + 2))
                }

                val normalChars: MutableList<TextCharBox> = mutableListOf()
                val normalGlyphs: MutableList<GlyphPath> = mutableListOf()
                for ((chId, textChar) in chars.withIndex()) {
                    if (chId in normalIndices) {
                        continue
                    }
                    normalChars.add(textChar)
                    normalGlyphs.add(glyphs[chId])
                }

                // If no character is left, the whole segment region and all its glyphs are used,
                // and the result is flagged WITH_EXCEPTION.
                if (normalChars.isEmpty()) {
                    return GuessBaselineResult(
                        region.bottom + glyphs.fold(
                            glyphs.first().rect.bottom
                        ) { acc: Float, g: GlyphPath -> min(acc, g.rect.bottom) },
                        GuessBaselineState.WITH_EXCEPTION
                    )
                }

                val normalRegion = RectF()
                for (nc in normalChars) {
                    normalRegion.union(nc.region)
                }

                // The baseline is the lowest ink bottom plus the lowest glyph bottom, since
                // layoutRun draws a glyph's bottom at baseline - rect.bottom. For example, a
                // region bottom of 200 and a glyph bottom of -3 give 197.
                return GuessBaselineResult(
                    normalRegion.bottom + normalGlyphs.fold(
                        normalGlyphs.first().rect.bottom
                    ) { acc: Float, g: GlyphPath -> min(acc, g.rect.bottom) },
                    GuessBaselineState.WITHOUT_EXCEPTION
                )
            }
        }
    }
}
