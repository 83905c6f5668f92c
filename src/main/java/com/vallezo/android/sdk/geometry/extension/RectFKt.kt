/*
 * Extension functions on android.graphics.RectF, plus a few on Rect and on lists of rects, that
 * scale, align, move, clamp, split, merge and compare rectangles. Most mutate the receiver in
 * place and return either a scale factor or a flag saying whether anything moved. copy,
 * scaleFromCenter, transform, copyAndTransform, concatTransform and createRectWithIntSize leave
 * the receiver alone and return a new rect. The fit and scale helpers compute a factor and pass it
 * to scaleToRect, which resizes the receiver and centers it in a parent. limit, rebound and
 * limitAndResize keep a rect inside bounds, and the limitAndCenter*If helpers call limit before
 * any conditional centering.
 */
package com.vallezo.android.sdk.geometry.extension

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import com.vallezo.android.sdk.base.data.Size as DataSize
import com.vallezo.android.sdk.base.extension.floor
import com.vallezo.android.sdk.base.extension.ifEmpty
import com.vallezo.android.sdk.base.extension.nonNull
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.roundHeight
import com.vallezo.android.sdk.base.extension.roundToIntFloat
import com.vallezo.android.sdk.base.extension.roundWidth
import com.vallezo.android.sdk.base.extension.toRectF
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

fun RectF.copy(): RectF {
    return RectF(this)
}

/**
 * Returns a new rect and leaves the receiver unchanged. For example, 0,0,100,50 with sx=2, sy=1
 * keeps the center at (50,25) and gives -50,0,150,50.
 */
fun RectF.scaleFromCenter(sx: Number, sy: Number) = RectF().also {
    it.left = centerX() - width() * sx.toFloat() / 2
    it.right = centerX() + width() * sx.toFloat() / 2
    it.top = centerY() - height() * sy.toFloat() / 2
    it.bottom = centerY() + height() * sy.toFloat() / 2
}

/**
 * scale current rectF, set value to current rectF and return {scale}
 */
fun RectF.scaleToRect(scale: Float, parent: RectF) = if (scale.isFinite() && !scale.isNaN()) {
    // Only a finite scale is applied; NaN or infinity, as from dividing by a zero width in the
    // callers, logs a warning, leaves the receiver untouched and returns 1. The receiver's old
    // position is discarded. For example, 0,0,100,50 with scale 2 in parent 0,0,300,300 becomes
    // 200x100 at 50,100,250,200.
    val w = width() * scale
    val h = height() * scale
    val left = parent.left + (parent.width() - w) / 2
    val top = parent.top + (parent.height() - h) / 2
    this.left = left
    this.top = top
    this.right = left + w
    this.bottom = top + h
    scale
} else {
    Debug.w(toSimpleNameString(), "scaleToRect exception, scale = $scale, return default value")
    1f
}

fun RectF.scale(scale: Number) {
    // Keeps left/top fixed and moves only right/bottom, so the rect grows or shrinks from its
    // top-left corner.
    this.right = this.left + this.width() * scale.toFloat()
    this.bottom = this.top + this.height() * scale.toFloat()
}

fun RectF.scaleToPage(parent: RectF): Float {
    // The smaller of the two ratios makes both sides fit. For example, 100x50 in 300x300 gives
    // min(3, 6)=3, which yields 300x150 centered with top 75.
    val scale = (parent.width() / this.width()).coerceAtMost(parent.height() / this.height())
    return this.scaleToRect(scale, parent)
}

// in case of extreme aspect ratios
fun RectF.scaleToPageWithAspectScaleCheck(parent: RectF, aspectScaleThreshold: Float = 0.2f): Float {
    // With the default threshold 0.2, a 10x100 rect (aspect 0.1) is scaled to the parent's width
    // and a 100x10 rect is scaled to its height, so one of its sides may extend past the parent.
    // All other rects are fitted entirely inside.
    val aspectScale = this.width() / this.height()
    return when {
        aspectScale <= aspectScaleThreshold -> {
            this.scaleToWidth(parent)
        }
        1 / aspectScale <= aspectScaleThreshold -> {
            this.scaleToHeight(parent)
        }
        else -> {
            this.scaleToPage(parent)
        }
    }
}

fun RectF.scaleToWidth(parent: RectF): Float {
    val factor = parent.width() / this.width()
    return this.scaleToRect(factor, parent)
}

fun RectF.scaleToHeight(parent: RectF): Float {
    val factor = parent.height() / this.height()
    return this.scaleToRect(factor, parent)
}

fun RectF.scaleToArea(parent: RectF): Float {
    // Makes the scaled area equal the parent's area while keeping the aspect. For example, 100x100
    // into 200x50 gives sqrt(10000/10000)=1.
    val factor = Math.sqrt((parent.width() * parent.height() / (this.width() * this.height())).toDouble()).toFloat()
    return this.scaleToRect(factor, parent)
}

fun RectF.scaleToPageByOrientation(width: Float, height: Float) {
    // Builds a parent from the two dimensions turned to match the receiver's orientation. A
    // portrait 50x100 rect with 1920, 1080 is fitted into 1080x1920. The factor from scaleToPage
    // is discarded.
    if (this.width() < this.height()) {
        this.scaleToPage(RectF(0f, 0f, min(width, height), max(width, height)))
    } else {
        this.scaleToPage(RectF(0f, 0f, max(width, height), min(width, height)))
    }
}

fun RectF.scaleRect(scaleX: Float, scaleY: Float) {
    // Multiplies every coordinate, so the rect is scaled about the origin (0,0) and moves as well,
    // unlike scale, which keeps left/top.
    this.left *= scaleX
    this.top *= scaleY
    this.right *= scaleX
    this.bottom *= scaleY
}

fun RectF.scaleRect(scale: Float) {
    this.left *= scale
    this.top *= scale
    this.right *= scale
    this.bottom *= scale
}

fun RectF.resize(size: DataSize) {
    this.right = this.left + size.width
    this.bottom = this.top + size.height
}

fun RectF.translateCoordinates(parent: RectF) = this.also {
    // Mutates and returns the receiver, so its coordinates become relative to parent's top-left
    // corner.
    it.offset(-parent.left, -parent.top)
}

fun RectF.fitSafeRect(size: Size): Float {
    // Returns 1 with no change when the rect already fits. The factor is a ratio of areas, not of
    // side lengths. For example, 200x100 against 100x100 gives 10000/20000=0.5, and the rect
    // becomes 100x50.
    if (width() <= size.width && height() <= size.height) return 1f
    val scale = (size.width * size.height) / (this.width() * this.height())
    if (scale >= 1) return 1f
    return this.scaleToRect(scale, size.toRectF())
}

fun RectF.fitWithinRect(limitRect: RectF): Float {
    // Nothing changes unless both dimensions exceed the limit; fitting on either side alone
    // returns 1.
    if (this.width() <= limitRect.width() || this.height() <= limitRect.height()) {
        return 1f
    }
    // When the width ratio is larger than the height ratio, the rect is scaled to the limit's
    // width; otherwise it is scaled to the limit's height.
    val leftRightUseLowRatio = (limitRect.width() / this.width()) > (limitRect.height() / this.height())
    return if (leftRightUseLowRatio) {
        this.scaleToWidth(limitRect)
    } else {
        this.scaleToHeight(limitRect)
    }
}

/**
 * expand rectf to int
 */
fun RectF.roundToExpand() = apply {
    left = floor(left)
    top = floor(top)
    right = roundToIntFloat(right)
    bottom = roundToIntFloat(bottom)
}

fun RectF.offsetToOrigin() = this.apply {
    this.offsetTo(0f, 0f)
}

fun RectF.leftAlign(referenceRect: RectF) {
    this.offsetTo(referenceRect.left, this.top)
}

fun RectF.topAlign(referenceRect: RectF) {
    this.offsetTo(this.left, referenceRect.top)
}

fun RectF.rightAlign(referenceRect: RectF) {
    // Shifts by the difference of right edges, so the width is kept and only the right edges
    // coincide.
    this.offset(referenceRect.right - this.right, 0f)
}

fun RectF.centerAlign(referenceRect: RectF) {
    // Offsets are taken inside the reference. For example, a 20x40 rect in 0,0,100,100 moves to
    // left 40, top 30.
    val left = (referenceRect.width() - this.width()) / 2
    val top = (referenceRect.height() - this.height()) / 2
    this.offsetTo(referenceRect.left + left, referenceRect.top + top)
}

fun RectF.bottomAlign(referenceRect: RectF) {
    this.offset(0f, referenceRect.bottom - this.bottom)
}

fun RectF.alignCenterHorizontal(referenceRect: RectF) {
    val left = (referenceRect.width() - this.width()) / 2
    this.offsetTo(referenceRect.left + left, this.top)
}

fun RectF.alignCenterVertical(referenceRect: RectF) {
    val top = (referenceRect.height() - this.height()) / 2
    this.offsetTo(this.left, referenceRect.top + top)
}

fun RectF.alignOrigin(referenceRect: RectF) {
    this.offsetTo(referenceRect.left, referenceRect.top)
}

fun RectF.alignCenterHorizontalIf(referenceRect: RectF) {
    // Centers only when the receiver's roundWidth() is at least the reference's; a narrower rect
    // keeps its position.
    if (this.roundWidth() >= referenceRect.roundWidth()) {
        this.alignCenterHorizontal(referenceRect)
    }
}

/**
 * IF logic
 */
fun RectF.alignCenterIf(referenceRect: RectF) {
    if (this.roundWidth() >= referenceRect.roundWidth()) {
        this.alignCenterHorizontal(referenceRect)
    }
    if (this.roundHeight() >= referenceRect.roundHeight()) {
        this.alignCenterVertical(referenceRect)
    }
}

fun RectF.alignCenterVerticalIf(referenceRect: RectF) {
    if (this.roundHeight() >= referenceRect.roundHeight()) {
        this.alignCenterVertical(referenceRect)
    }
}

fun RectF.moveToRight(lastRect: RectF, gap: Float = 0f) {
    this.offsetTo(lastRect.right + gap, this.top)
}

fun RectF.moveToLeft(lastRect: RectF, gap: Float = 0f) {
    // The new left subtracts lastRect's own width, not the receiver's. For example, lastRect
    // 100..150 with gap 10 puts left at 40, so the right edge lands at lastRect.left - gap only
    // when the two widths are equal.
    this.offsetTo(lastRect.left - lastRect.width() - gap, this.top)
}

fun RectF.moveToEnd(lastRect: RectF, rtl: Boolean, gap: Float = 0f) {
    if(rtl) {
        this.moveToLeft(lastRect, gap)
    } else {
        this.moveToRight(lastRect, gap)
    }
}

fun RectF.moveToBelow(lastRect: RectF, gap: Float = 0f) {
    this.offsetTo(this.left, lastRect.bottom + gap)
}

/**
 * Comparisons are strict, so touching edges do not overlap. gap widens only the receiver's far
 * edge: with this at 0..10, b.top 12 and gap 5, 12 < 15 counts as overlap.
 */
fun RectF.hasVerticalOverlapWith(b: RectF, gap: Float = 0f): Boolean = this.top < b.bottom && (b.top < this.bottom + gap)
fun RectF.hasVerticalOverlapWith(y: Float, gap: Float = 0f): Boolean = this.top < y && (y < this.bottom + gap)
fun RectF.hasHorizontalOverlapWith(b: RectF, gap: Float = 0f) = this.left < b.right && (b.left < this.right + gap)
fun RectF.hasHorizontalOverlapWith(x: Float, gap: Float = 0f) = this.left < x && (x < this.right + gap)
fun RectF.isOutside(other: RectF): Boolean {
    // Touching edges count as inside; any edge past other's returns true.
    return this.left < other.left ||
            this.right > other.right ||
            this.top < other.top ||
            this.bottom > other.bottom
}

// 0 when overlapping vertically, 1 when below another, -1 when above
fun RectF.verCheck(another: RectF, gap: Float = 0f): Int {
    return when {
        // Overlap is tested first, so a rect within gap of another returns 0. A rect whose top
        // equals another's bottom is neither overlapping nor strictly below, so it returns -1.
        this.hasVerticalOverlapWith(another, gap) -> 0
        this.top > another.bottom -> 1
        else -> -1
    }
}

// 0 when overlapping horizontally, 1 when right of another, -1 when left
fun RectF.horCheck(another: RectF, gap: Float = 0f): Int {
    return when {
        // Like verCheck on the x axis: a left edge equal to another's right gives -1.
        this.hasHorizontalOverlapWith(another, gap) -> 0
        this.left > another.right -> 1
        else -> -1
    }
}

/**
 * Returns the parts of the receiver (A) not covered by B as up to four strips: the full-height
 * strip left of B, the strip above B across B's span, the full-height strip right of B, and the
 * strip below B. A strip is dropped when B's edge lies at or past A's, because RectF.isEmpty is
 * then true. Rects that do not intersect give an empty list.
 */
fun RectF.getNonIntersectRectFs(rectFB: RectF): List<RectF> {
    val returnList = arrayListOf<RectF>()
    val rectFA = this
    if (!RectF.intersects(rectFA, rectFB)) {
        return returnList
    }
    val rect5 = RectF(rectFA.left, rectFA.top, rectFB.left, rectFA.bottom)
    if (!rect5.isEmpty) {
        returnList.add(rect5)
    }
    val rect6 = RectF(rectFB.left, rectFA.top, rectFB.right, rectFB.top)
    if (!rect6.isEmpty) {
        returnList.add(rect6)
    }
    val rect7 = RectF(rectFB.right, rectFA.top, rectFA.right, rectFA.bottom)
    if (!rect7.isEmpty) {
        returnList.add(rect7)
    }
    val rect8 = RectF(rectFB.left, rectFB.bottom, rectFB.right, rectFA.bottom)
    if (!rect8.isEmpty) {
        returnList.add(rect8)
    }
    return returnList
}

fun RectF.limit(limitRect: RectF): Boolean {
    // Moves without resizing. Right and bottom are checked before left and top, so a rect larger
    // than the limit ends up flush with the limit's left/top. For example, width 200 in 0..100
    // goes to -100 and then to 0..200.
    var adjusted = false
    if (right > limitRect.right) {
        offsetTo(limitRect.right - width(), top)
        adjusted = true
    }
    if (bottom > limitRect.bottom) {
        offsetTo(left, limitRect.bottom - height())
        adjusted = true
    }
    if (left < limitRect.left) {
        offsetTo(limitRect.left, top)
        adjusted = true
    }
    if (top < limitRect.top) {
        offsetTo(left, limitRect.top)
        adjusted = true
    }
    return adjusted
}

fun RectF.rebound(parent: RectF): Boolean {
    var adjusted = false
    // A rect narrower than the parent is clamped inside it. One at least as wide is centered, and
    // adjusted becomes true even if it was already centered. The vertical block below follows the
    // same rule.
    if(width() < parent.width()){
        if(left < parent.left){
            offsetTo(parent.left, top)
            adjusted = true
        }
        if(right > parent.right){
            offsetTo((parent.right - width()), top)
            adjusted = true
        }
    } else {
        offsetTo((parent.width() - width()) / 2 + parent.left, top)
        adjusted = true
    }
    if(height() < parent.height()){
        if(top < parent.top){
            offsetTo(left, parent.top)
            adjusted = true
        }
        if(bottom > parent.bottom){
            offsetTo(left, parent.bottom - height())
            adjusted = true
        }
    } else {
        offsetTo(left, (parent.height() - height()) / 2 + parent.top)
        adjusted = true
    }
    return adjusted
}

fun RectF.limitAndResize(limitRectF: RectF): Boolean {
    // Clips edges, so the rect shrinks instead of moving. If it lies wholly outside, say 150..200
    // against 0..100, right becomes 100 while left stays 150.
    var hasChanged = false
    if (left < limitRectF.left) {
        left = limitRectF.left
        hasChanged = true
    }

    if (right > limitRectF.right) {
        right = limitRectF.right
        hasChanged = true
    }

    if (top < limitRectF.top) {
        top = limitRectF.top
        hasChanged = true
    }

    if (bottom > limitRectF.bottom) {
        bottom = limitRectF.bottom
        hasChanged = true
    }

    return hasChanged
}

fun RectF.limitAndCenterHorizontalIf(limitRectF: RectF, boundingRectF: RectF) {
    // limit runs first, so the later conditional centering overrides the clamp on that axis.
    this.limit(limitRectF)
    this.alignCenterHorizontalIf(boundingRectF)
}

fun RectF.limitAndCenterVerticalIf(limitRectF: RectF, boundingRectF: RectF) {
    this.limit(limitRectF)
    this.alignCenterVerticalIf(boundingRectF)
}

fun RectF.limitAndCenterIf(limitRectF: RectF, boundingRectF: RectF) {
    this.limit(limitRectF)
    this.alignCenterIf(boundingRectF)
}

fun RectF.ifEmpty(defaultValue: () -> RectF): RectF = ifEmpty({ it.isNullOrEmpty() }, defaultValue)

fun Rect.copy(): Rect {
    return Rect(this)
}

fun RectF.split(sliceMaxSize: DataSize): List<RectF> {
    val result = arrayListOf<RectF>()
    val sliceMaxWidth = sliceMaxSize.width.toFloat()
    val sliceMaxHeight = sliceMaxSize.height.toFloat()
    // Counts are ceilings. For example, 250x120 with a 100x100 maximum gives 3 columns and 2 rows,
    // with slice widths 100,100,50 and heights 100,20, all placed from the receiver's own
    // left/top.
    val columns = Math.ceil((this.width() / sliceMaxWidth).toDouble()).toFloat().toInt()
    val rows = Math.ceil((this.height() / sliceMaxHeight).toDouble()).toFloat().toInt()
    var offsetY = 0f
    for (row in 0 until rows) {
        val sliceHeight = min(sliceMaxHeight, height() - row * sliceMaxHeight)
        // A leftover thinner than 1 is dropped. For example, height 200.5 yields no third row for
        // the 0.5 remainder.
        if (sliceHeight < 1f) continue
        var offsetX = 0f
        for (col in 0 until columns) {
            val sliceWidth = min(sliceMaxWidth, width() - col * sliceMaxWidth)
            if (sliceWidth < 1f) continue
            val slice = this.copy()
            slice.offset(offsetX, offsetY)
            slice.right = slice.left + sliceWidth
            slice.bottom = slice.top + sliceHeight
            result.add(slice)
            offsetX += sliceWidth
        }
        offsetY += sliceHeight
    }
    return result
}

/**
 * union rectfs to one rectf
 */
fun List<RectF>.boundingRectF(): RectF {
    // The accumulator starts empty, so the first non-empty element is copied and later ones are
    // unioned into that copy, leaving the list's rects untouched. An empty list gives 0,0,0,0.
    var rectF = RectF()
    forEach {
        rectF = rectF.unionOrCopy(it)
    }
    return rectF
}

fun RectF?.unionOrCopy(dst: RectF): RectF {
    // A non-empty receiver is mutated and returned. Otherwise a fresh copy of dst is returned,
    // never dst itself.
    if (this != null && !this.isEmpty) {
        this.union(dst)
        return this
    }
    return dst.copy()
}

fun List<RectF>.copyRectFList(): MutableList<RectF> {
    return this.asSequence().map { it.copy() }.toMutableList()
}

fun List<Rect>.copyRectList(): MutableList<Rect> {
    return this.asSequence().map { it.copy() }.toMutableList()
}

fun Rect.center(): Point {
    return Point(centerX(), centerY())
}

fun RectF.copyAndTransform(matrix: Matrix?): RectF = copy().also {
    matrix.nonNull().mapRect(it)
}

fun RectF.concatTransform(vararg matrixs: Matrix?): RectF {
    // postConcat applies each later matrix after the earlier ones, so the first argument acts
    // first on the points. A null entry is treated as the identity.
    val matrix = Matrix()
    for (value in matrixs) {
        matrix.postConcat(value ?: Matrix())
    }
    return this.copy().also {
        matrix.mapRect(it)
    }
}

/**
 * Adds each offset to its own edge and returns a new rect, so the size can change as well as the
 * position.
 */
fun RectF.transform(leftOffset: Number = 0, rightOffset: Number = 0, topOffset: Number = 0, bottomOffset: Number = 0) = RectF().also {
    it.left = left + leftOffset.toFloat()
    it.right = right + rightOffset.toFloat()
    it.top = top + topOffset.toFloat()
    it.bottom = bottom + bottomOffset.toFloat()
}

fun RectF.createRectWithIntSize(): RectF {
    // toInt truncates toward zero, so a width of 10.7 becomes 10 while left/top stay fractional.
    return RectF(this.left, this.top, this.left + this.width().toInt(), this.top + this.height().toInt())
}

fun RectF.getDiagonalLength(): Float {
    // For example, a 3x4 rect gives 5.
    return sqrt(width() * width() + height() * height())
}

fun RectF.approximatelyTheSame(rectF: RectF): Boolean {
    // toInt truncates, so each edge must differ by less than 1: a difference of 0.99 passes and
    // 1.0 fails.
    return abs(rectF.left - this.left).toInt() == 0
            && abs(rectF.top - this.top).toInt() == 0
            && abs(rectF.bottom - this.bottom).toInt() == 0
            && abs(rectF.right - this.right).toInt() == 0
}

// Plain-call forms of the extensions above, for callers that pass the rect as the first argument.
@JvmName("copyOfRectF") fun copy(receiver: RectF): RectF = receiver.copy()
@JvmName("scaleToPageOfRectF") fun scaleToPage(receiver: RectF, parent: RectF): Float = receiver.scaleToPage(parent)
@JvmName("scaleRectOfRectF") fun scaleRect(receiver: RectF, scaleX: Float, scaleY: Float) = receiver.scaleRect(scaleX, scaleY)
@JvmName("scaleRectOfRectF2") fun scaleRect(receiver: RectF, scale: Float) = receiver.scaleRect(scale)
@JvmName("resizeOfRectF") fun resize(receiver: RectF, size: DataSize) = receiver.resize(size)
@JvmName("leftAlignOfRectF") fun leftAlign(receiver: RectF, referenceRect: RectF) = receiver.leftAlign(referenceRect)
@JvmName("topAlignOfRectF") fun topAlign(receiver: RectF, referenceRect: RectF) = receiver.topAlign(referenceRect)
@JvmName("rightAlignOfRectF") fun rightAlign(receiver: RectF, referenceRect: RectF) = receiver.rightAlign(referenceRect)
@JvmName("centerAlignOfRectF") fun centerAlign(receiver: RectF, referenceRect: RectF) = receiver.centerAlign(referenceRect)
@JvmName("bottomAlignOfRectF") fun bottomAlign(receiver: RectF, referenceRect: RectF) = receiver.bottomAlign(referenceRect)
@JvmName("alignCenterHorizontalOfRectF") fun alignCenterHorizontal(receiver: RectF, referenceRect: RectF) = receiver.alignCenterHorizontal(referenceRect)
@JvmName("alignCenterVerticalOfRectF") fun alignCenterVertical(receiver: RectF, referenceRect: RectF) = receiver.alignCenterVertical(referenceRect)
@JvmName("alignOriginOfRectF") fun alignOrigin(receiver: RectF, referenceRect: RectF) = receiver.alignOrigin(referenceRect)
@JvmName("alignCenterVerticalIfOfRectF") fun alignCenterVerticalIf(receiver: RectF, referenceRect: RectF) = receiver.alignCenterVerticalIf(referenceRect)
@JvmName("moveToEndOfRectF") fun moveToEnd(receiver: RectF, lastRect: RectF, rtl: Boolean, gap: Float = 0f) = receiver.moveToEnd(lastRect, rtl, gap)
@JvmName("verCheckOfRectF") fun verCheck(receiver: RectF, another: RectF, gap: Float = 0f): Int = receiver.verCheck(another, gap)
@JvmName("limitOfRectF") fun limit(receiver: RectF, limitRect: RectF): Boolean = receiver.limit(limitRect)
@JvmName("limitAndCenterHorizontalIfOfRectF") fun limitAndCenterHorizontalIf(receiver: RectF, limitRectF: RectF, boundingRectF: RectF) = receiver.limitAndCenterHorizontalIf(limitRectF, boundingRectF)
@JvmName("limitAndCenterVerticalIfOfRectF") fun limitAndCenterVerticalIf(receiver: RectF, limitRectF: RectF, boundingRectF: RectF) = receiver.limitAndCenterVerticalIf(limitRectF, boundingRectF)
@JvmName("limitAndCenterIfOfRectF") fun limitAndCenterIf(receiver: RectF, limitRectF: RectF, boundingRectF: RectF) = receiver.limitAndCenterIf(limitRectF, boundingRectF)
@JvmName("copyOfRect") fun copy(receiver: Rect): Rect = receiver.copy()
