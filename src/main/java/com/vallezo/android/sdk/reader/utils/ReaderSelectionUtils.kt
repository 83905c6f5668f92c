/*
 * Decides which character rectangles on a reader page a user's drawn shape selects, in one of
 * three modes chosen by selectCharRectList: a line stroke, a covering shape, or a list of regions.
 * Line mode guesses the page's writing direction from how character centers move, grows the stroke
 * toward the text by an estimated underline gap, merges characters into lines and keeps the
 * characters of one or two lines. Cover mode returns one bounding box per line of characters whose
 * area is mostly covered, and region mode tests sampled points inside each character. The object
 * holds only constant tuning values, so no mutable state is shared between calls.
 */
package com.vallezo.android.sdk.reader.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region

import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.LineUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.UriUtils
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.reader.api.ReaderSelectTextArgs
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.ReaderWritingMode
import com.vallezo.android.sdk.reader.api.isVertical
import com.vallezo.android.sdk.reader.extension.CharRectList
import com.vallezo.android.sdk.readercore.R

import org.apache.commons.lang3.StringUtils
import kotlin.math.abs

object ReaderSelectionUtils {

    const val DEBUG = false

    private val minUnderlineDistance: Float = 0f
    /**
     * Weight applied to the largest nearby character size when the stroke already overlaps a
     * character; defaultWeight is used when it does not.
     */
    private val intersectedWeight: Float = 0.4f
    private val defaultWeight: Float = 0.7f
    private val lineRatio = 0.33f
    /**
     * Fraction of the second line's bounding-box area that the stroke must overlap for line mode
     * to pick the second line instead of the first.
     */
    private val secondLineRatio = 0.8f
    /**
     * Fraction of a character's area that must lie inside the shape for cover mode to count it.
     */
    private val minCoverageRatio: Float = 0.25f
    /**
     * Upper bound of the underline gap, used directly as pixels on a screen page and treated as
     * dip otherwise.
     */
    private val defaultUnderlineDistance: Float = 10f
    /**
     * Share of counted vertical steps that must be exceeded, relative to the character count,
     * before a page is treated as vertical.
     */
    private val verticalProportion = 0.7f


    /**
     * A horizontal stroke grows upward by lowering its top, because an underline sits below the
     * text; any other stroke grows to the right. For example, with threshold 10 and the tallest
     * nearby character 20 high and not overlapped, the gap is 20 * 0.7 = 14, clamped to 10.
     */
    fun expandShapeRect(args: ReaderSelectTextArgs): RectF {
        val shapeRect = args.shapeRect
        val allCharRectList = args.allCharRectList
        val horizontal = LineUtils.isHorizontalLine(shapeRect.width(), shapeRect.height())
        val underlineDistanceThreshold = if (args.isScreenPage) defaultUnderlineDistance else DimenUtils.dip2px(ResManager.getAppContext(), defaultUnderlineDistance).toFloat()
        val underlineDistance = calculateUnderlineDistance(allCharRectList, shapeRect, underlineDistanceThreshold)
        return RectF(shapeRect).apply {
            if (horizontal) {
                top -= underlineDistance
            } else {
                right += underlineDistance
            }
        }
    }

    /**
     * Widths and heights are truncated to int one block at a time and then summed, so many thin
     * blocks can add up to less than their real size. Blocks totalling 100 wide and 300 high give
     * 300 > 200, which is vertical right-to-left.
     */
    fun analysePageWritingModeByBlockRect(list: List<RectF>): ReaderWritingMode {
        if (list.isEmpty()) {
            return ReaderWritingMode.HORIZONTAL
        }
        var width = 0
        var height = 0
        list.forEach {
            width += it.width().toInt()
            height += it.height().toInt()
        }
        return if (height > width * 2) ReaderWritingMode.VERTICAL_RL else ReaderWritingMode.HORIZONTAL
    }

    fun analysePageWritingModeByCharRect(list: List<RectF>): ReaderWritingMode {
        if (list.isEmpty()) {
            return ReaderWritingMode.HORIZONTAL
        }
        log("analysePageWritingMode char size = ${list.size}")
        var verticalCount = 0
        // Counts consecutive character pairs whose centers move more vertically than horizontally;
        // an exact tie counts as horizontal. A list with a single character has no pairs and comes
        // out horizontal.
        for (i in 1 until list.size) {
            val preRect = list[i - 1]
            val curRect = list[i]
            val verticalDistance: Float = curRect.centerY() - preRect.centerY()
            val horizontalDistance: Float = curRect.centerX() - preRect.centerX()
            if (abs(verticalDistance) > abs(horizontalDistance)) {
                verticalCount++
                if (i == list.size - 1) {
                    verticalCount++
                }
            }
        }
        val vertical = verticalCount.toFloat() > list.size * verticalProportion
        val proportion = verticalCount.toFloat() / list.size.toFloat()
        log("analysePageWritingMode proportion = ${proportion}")
        return if (vertical) ReaderWritingMode.VERTICAL_RL else ReaderWritingMode.HORIZONTAL
    }

    /**
     * Returns the full threshold when LineUtils calls the stroke neither horizontal nor vertical.
     * Otherwise it takes the largest character height (or width, for a vertical stroke) among
     * characters hit by the stroke grown by the threshold, scales it by a weight and clamps it to
     * [0, threshold]. If no character is hit, -1 times the weight is clamped to 0.
     */
    fun calculateUnderlineDistance(allCharRectList: List<RectF>, selectedRect: RectF, maxUnderlineDistanceThreshold: Float): Float {
        val rect = RectF(selectedRect)
        val horizontalLine = LineUtils.isHorizontalLine(selectedRect.width(), selectedRect.height())
        val verticalLine = LineUtils.isVerticalLine(selectedRect.width(), selectedRect.height())
        if (!horizontalLine && !verticalLine) {
            return maxUnderlineDistanceThreshold
        }
        var underlineDistance = -1f
        var intersectedByShapeRect = false
        allCharRectList.forEach { charRect ->
            rect.set(selectedRect)
            if (rect.intersect(charRect)) {
                intersectedByShapeRect = true
            }
            rect.set(selectedRect)
            if (horizontalLine) {
                rect.top -= maxUnderlineDistanceThreshold
                if (rect.intersect(charRect)) {
                    underlineDistance = Math.max(underlineDistance, charRect.height())
                }
            } else {
                rect.right += maxUnderlineDistanceThreshold
                if (rect.intersect(charRect)) {
                    underlineDistance = Math.max(underlineDistance, charRect.width())
                }
            }
        }
        var weight = defaultWeight
        if (intersectedByShapeRect) {
            weight = intersectedWeight
        }
        underlineDistance *= weight
        return MathUtils.clampFloat(underlineDistance, minUnderlineDistance, maxUnderlineDistanceThreshold)
    }

    /**
     * Compares the overlap area with a quarter of the character area. A 10 x 10 character
     * overlapped over 5 x 5 gives 25 >= 100 * 0.25, so it counts as covered.
     */
    fun isCharMostlyCovered(selectedRect: RectF, charRect: RectF): Boolean {
        val intersectRect = RectF(selectedRect)
        if (intersectRect.intersect(charRect)) {
            val intersectArea = intersectRect.height() * intersectRect.width()
            val charArea = charRect.width() * charRect.height()
            if (intersectArea >= charArea * minCoverageRatio)
                return true
        }
        return false
    }


    /**
     * Returns false when the last text has no rectangles. Horizontal text extends only when the
     * touch point is more than the threshold below the last rectangle; any other writing mode
     * needs a touch point more than the threshold to the left of it.
     */
    fun canExtendSelectionToLastText(x: Float, y: Float, lastText: ReaderSelection): Boolean {
        val lastTextRect = lastText.rectangles().lastOrNull() ?: return false
        val extendAboveThreshold = ResManager.getDimens(R.dimen.extend_selection_to_last_text_threshold)
        if (lastText.writingMode() == ReaderWritingMode.HORIZONTAL) {
            // cannot extend selection to above. check distance.
            return y > lastTextRect.bottom + extendAboveThreshold
        }
        // cannot extend selection to left.
        return x < lastTextRect.left - extendAboveThreshold
    }


    fun log(message: String) {
    }

    /***
     * infer the link type from the link text when the given type is unknown.
     */
    fun inferLinkType(link: ReaderSelection): Int {
        // The URI test runs first, so a website text maps to 1 even though it is also non-blank.
        // Other non-blank text maps to 2 and blank text maps to 3.
        return when {
            UriUtils.isWebsiteUri(link.text()) -> 1
            StringUtils.isNotBlank(link.text()) -> 2
            else -> 3
        }
    }

    /**
     * Type 0 is treated as unknown and inferred from the text, type 2 falls back to 3 for blank
     * text, and any other value passes through unchanged.
     */
    fun ensureParseLinkType(link: ReaderSelection): Int {
        return when (link.linkType()) {
            0 -> inferLinkType(link)
            2 -> {
                if (StringUtils.isNotBlank(link.text())) {
                    // prevent text is blank.
                    2
                } else {
                    3
                }
            }
            else -> link.linkType()
        }
    }

    /**
     * Returns false for a null or empty list. Otherwise it samples the 3 x 3 interior grid points
     * at quarters of the character's width and height, truncated to int. For a character spanning
     * 0..40 on both axes, the points are at 10, 20 and 30.
     */
    fun isCharInRegions(charRect: RectF, regionList: List<Region>?): Boolean {
        if (regionList.isNullOrEmpty()) {
            return false
        }
        // Divide the rectangle into 4 x 4 subregions
        val gridSize = 4
        val stepX = charRect.width() / gridSize
        val stepY = charRect.height() / gridSize

        var containedPoints = 0
        // Iterate through inner points, about 3 x 3 points
        for (i in 1 until gridSize) {
            for (j in 1 until gridSize) {
                // Calculate the current sampling point coordinates
                val x = (charRect.left + i * stepX).toInt()
                val y = (charRect.top + j * stepY).toInt()
                // Check if the point is in a ROI
                if (regionList.any { it.contains(x, y) }) {
                    containedPoints++
                }
            }
        }
         // 3 * 3 - 2 = 7, so at least 7 of the 9 points must fall inside some region.
         return (containedPoints >= (gridSize - 1) * (gridSize - 1) - 2)
    }

    /**
     * Returns an empty list unless the stroke touches one or two merged lines, and it never mixes
     * characters from two lines.
     */
    fun selectLineCharRectList(args: ReaderSelectTextArgs): List<RectF> {
        val allCharRectList = args.allCharRectList
        val shapeRect = args.shapeRect
        val shapeHorizontal = LineUtils.isHorizontalLine(shapeRect.width(), shapeRect.height())
        val textVertical = analysePageWritingModeByCharRect(allCharRectList).isVertical()
        // The xor is true when the stroke direction and the text direction differ. For example, a
        // horizontal stroke over vertical text gives true xor false, which rejects the stroke.
        if (shapeHorizontal xor !textVertical) {
            log("the shape orientation is different for text.")
            return emptyList()
        }
        val extendShapeRect = expandShapeRect(args)
        // Characters are merged into line rectangles along the detected text direction.
        val lineRectList = CharRectList.mergeLineRectanglesByWord(allCharRectList, !textVertical)
        val selectedLines = mutableListOf<List<RectF>>()
        lineRectList.forEach { rect ->
            if (RectUtils.isIntersect(rect, extendShapeRect)) {
                // The band spans the unexpanded stroke along the line and the full line across it.
                // A character is kept only when it lies inside the line and touches this band, so
                // characters outside the stroke's span are left out.
                val tmp = if (shapeHorizontal) {
                    RectF(args.shapeRect.left, rect.top, args.shapeRect.right, rect.bottom)
                } else {
                    RectF(rect.left, args.shapeRect.top, rect.right, args.shapeRect.bottom)
                }
                // A line touched only by the expanded stroke still adds an entry, which may be an
                // empty list.
                selectedLines.add(mutableListOf<RectF>().also { itemList ->
                    allCharRectList.forEach { charRect ->
                        if (RectUtils.contains(rect, charRect) && RectUtils.isIntersect(tmp, charRect)) {
                            itemList.add(charRect)
                        }
                    }
                })
            }
        }
        if (selectedLines.isEmpty() || selectedLines.size > 2) {
            log("selected line > 2 line or null, size = ${selectedLines.size}")
            return emptyList()
        }
        // copy is needed because intersect overwrites the rectangle it is called on. Unless the
        // second line is mostly under the stroke, the first line in merged order wins.
        if (selectedLines.size == 2) {
            val secondRect = RectUtils.boundingRect(selectedLines.get(1))
            val copyShapeRect = args.shapeRect.copy()
            if (copyShapeRect.intersect(secondRect) &&
                copyShapeRect.width() * copyShapeRect.height() > secondRect.width() * secondRect.height() * secondLineRatio) {
                log("the shape most intersects second line")
                return selectedLines.get(1)
            }
        }
        return selectedLines.get(0)
    }

    /**
     * Concatenates character rectangles in selection order and keeps any duplicates.
     */
    fun getAllCharRectList(list: List<ReaderSelection>) : List<RectF> {
        return mutableListOf<RectF>().apply {
            list.forEach { selection ->
                addAll(selection.charRectList())
            }
        }
    }

    /**
     * Returns one rectangle per touched line, the union of that line's mostly covered characters,
     * rather than the individual characters. RectF.union on an empty rectangle takes the other
     * rectangle, so starting from RectF() works.
     */
    fun selectCoverCharRectList(args: ReaderSelectTextArgs): List<RectF> {
        val allCharRectList = args.allCharRectList
        val textHorizontal = !analysePageWritingModeByCharRect(allCharRectList).isVertical()
        val lineRectList = CharRectList.mergeLineRectanglesByWord(allCharRectList, textHorizontal)
        val selectedCharRectList = mutableListOf<RectF>()
        lineRectList.forEach { rect ->
            if (RectUtils.isIntersect(rect, args.shapeRect)) {
                val selectedCharRect = RectF()
                allCharRectList.forEach { charRect ->
                    if (isCharMostlyCovered(args.shapeRect, charRect) && RectUtils.isIntersect(rect, charRect)) {
                        selectedCharRect.union(charRect)
                    } }
                // Lines with no covered character leave selectedCharRect empty and are skipped.
                if (RectUtils.isNotBlank(selectedCharRect)) {
                    selectedCharRectList.add(selectedCharRect)
                }
            }
        }
        return selectedCharRectList
    }
    /**
     * Keeps the characters in their original order and tests each one independently against all
     * regions.
     */
    fun selectRegionCharRectList(args: ReaderSelectTextArgs): List<RectF> {
        val allCharRectList = args.allCharRectList
        val selectedCharRectList = mutableListOf<RectF>()
        allCharRectList.forEach { charRect ->
            if (isCharInRegions(charRect, args.shapeRegionList)) {
                selectedCharRectList.add(charRect)
            }
        }
        return selectedCharRectList
    }
    /**
     * isLine is checked first, so it wins when isCover is also set; region mode is the fallback.
     */
    fun selectCharRectList(args: ReaderSelectTextArgs): List<RectF> {
        return when {
            args.isLine -> selectLineCharRectList(args)
            args.isCover -> selectCoverCharRectList(args)
            else -> selectRegionCharRectList(args)
        }
    }

    /**
     * Draws into the given bitmap in place, which Canvas requires to be mutable. Lines are always
     * merged as horizontal, then each rectangle is scaled and translated, and consecutive lines
     * alternate red and green strokes so that neighbours can be told apart.
     */
    fun testDrawLineRect(rectList: List<RectF>, bitmap: Bitmap, scale: Float, offsetX: Float, offsetY: Float) {
        val lineRectList = CharRectList.mergeLineRectanglesByWord(rectList, true)
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        matrix.postTranslate(offsetX, offsetY)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val colors = intArrayOf(Color.RED, Color.GREEN)
        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        lineRectList.forEachIndexed { index, rect ->
            val newRect = rect.copy()
            matrix.mapRect(newRect)
            paint.color = colors[index % 2]
            canvas.drawRect(newRect, paint)
        }
    }
}
