/*
 * Classifies note shapes by their integer type code and provides list helpers that filter, look
 * up, group and update shapes in bulk. A ReferenceShape wraps another shape, and getTargetShape
 * unwraps it; when the target is null it returns the wrapper itself. Checks such as canErase,
 * isSupportHWR, filterImageShapes and getStrokeWidthRange test the unwrapped shape, while most
 * single-type checks test the receiver's own type. The Int predicates hold the code sets and the
 * Shape extensions delegate to them. The @JvmName functions at the end expose the extensions as
 * plain calls that take the receiver first, and the update helpers change the given shapes in
 * place.
 */
package com.vallezo.android.sdk.note.common.shape

import android.util.Range
import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.isSingle
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.common.shape.extension.getSubShapeType
import com.vallezo.android.sdk.note.common.shape.extension.isBottom
import com.vallezo.android.sdk.note.common.shape.`object`.ReferenceShape
import com.vallezo.android.sdk.note.common.utils.PenUtils
import com.vallezo.android.sdk.note.extension.isTapeShape
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean

/**
 * Holds no state, so every function depends only on its arguments and on the shapes they
 * reference.
 */
object ShapeTypes {
    fun isAnnotationShape(type: Int) = type == 9

    fun Shape.isAnnotationShape() = isAnnotationShape(type)

    /**
     * Accepts two codes, 14 and 20; isAreaEraseShape accepts only 20, so every area-erase shape
     * also passes this check.
     */
    fun isEraseShape(shapeType: Int) = shapeType == 14 || shapeType == 20

    fun Shape.isEraseShape() = isEraseShape(this.type)

    /**
     * Eleven codes, none of which isPenShape also accepts, so a type is never both graphical and
     * pen.
     */
    fun isGraphicalShape(shapeType: Int) =
        shapeType == 7 || shapeType == 31 ||
                shapeType == 17 || shapeType == 25 ||
                shapeType == 8 || shapeType == 0 ||
                shapeType == 1 || shapeType == 26 ||
                shapeType == 24 || shapeType == 27 ||
                shapeType == 28

    fun Shape.isGraphicalShape() = isGraphicalShape(type)

    fun isHwrTextShape(type: Int) = type == 48

    /**
     * Tests the receiver's own type rather than the target, so a reference to a code-48 shape
     * returns false here.
     */
    fun Shape.isHwrTextShape() = this.type == 48

    /**
     * Code 42 is also the isQuoteShape code and 32 the isStampShape code, so quote and stamp
     * shapes also count as images.
     */
    fun isImageShape(type: Int): Boolean {
        return type == 19 ||
                type == 35 ||
                type == 42 ||
                type == 32
    }

    fun Shape.isImageShape() = isImageShape(type)

    fun isMarkerPenShape(type: Int) = type == 15

    fun Shape.isMarkerPenShape() = isMarkerPenShape(type)

    /**
     * Also accepts 36, which the Int form rejects, so a Shape of type 36 passes while
     * isPenShape(36) returns false.
     */
    fun Shape.isPenShape() = isPenShape(type) || type == 36

    /**
     * Includes the marker code 15 and both pencil codes 22 and 46.
     */
    fun isPenShape(shape: Int): Boolean {
        return shape == 2 ||
                shape == 5 ||
                shape == 21 ||
                shape == 3 ||
                shape == 4 ||
                shape == 22 ||
                shape == 46 ||
                shape == 15 ||
                shape == 47
    }

    fun Shape.isPencilShape() = isPencilShape(type)

    fun isPencilShape(type: Int) = type == 46 || type == 22

    fun isQuoteShape(type: Int) = type == 42

    fun Shape.isQuoteShape() = isQuoteShape(type)

    fun isTextExcerptShape(type: Int) = type == 44

    fun Shape.isTextExcerptShape() = isTextExcerptShape(type)

    fun isUniversalShape(shapeType: Int): Boolean = shapeType == 40

    fun isPressurePenType(shapeType: Int): Boolean =
        shapeType == 5 ||
                shapeType == 46

    /**
     * Pen codes count unless they are the marker code, and code 48 counts on its own: 2 gives
     * true, 15 gives false, 48 gives true.
     */
    fun isSupportHWR(shapeType: Int): Boolean =
        (isPenShape(shapeType) && !isMarkerPenShape(shapeType)) || isHwrTextShape(shapeType)

    /**
     * Unwraps a reference first, so a reference to a pen shape reports that shape's support.
     */
    fun Shape.isSupportHWR() = isSupportHWR(this.getTargetShape().type)

    fun isTapeShape(shapeType: Int): Boolean = shapeType == 39

    fun Shape.isUniversalShape() = this.type == 40

    /**
     * Check if it can be erased
     */
    fun Shape.canErase(): Boolean {
        // Switches on the target's type; a reference whose target is null keeps code 2000 and
        // falls to the else branch, which returns true.
        return when (getTargetType()) {
            9,
            16,
            19,
            29 -> false
            // These codes also return false; this group includes the link (33), attachment (34),
            // excerpt (41, 44) and tag (45) codes.
            41,
            42,
            44,
            45,
            33,
            34,
            35 -> false

            // A tape is erasable only when ShapeOptions does not report a tape stroke style for
            // the target.
            39 -> {
                !ShapeOptions.isTapeStrokeStyle(this.getTargetShape())
            }

            else -> true
        }
    }

    fun List<Shape>.concatText(): String {
        // The empty check must come first, because reduce throws on an empty list; a null text
        // adds "", so texts "a", null, "b" give "ab".
        if (this.isNullOrEmpty()) return ""
        return this.map { shape -> shape.text ?: "" }.reduce { acc, s -> acc + s }
    }

    /**
     * Returns true for code 48, or for tape code 39 with sub type 1; all other targets keep the
     * thickness style.
     */
    fun Shape.disableThicknessStyle(): Boolean {
        val targetShape = getTargetShape()
        if (targetShape.type == 48) {
            return true
        }
        if (targetShape.type == 39 &&
            targetShape.getSubShapeType() == 1
        ) {
            return true
        }
        return false
    }

    /**
     * Runs one contains lookup for each shape, so passing a Set keeps large inputs fast.
     */
    fun List<Shape>.filterByShapeIds(ids: Collection<String>): List<Shape> =
        this.filter { shape -> ids.contains(shape.shapeUniqueId) }

    fun List<Shape>.filterImageShapes() = this.filter { it.getTargetShape().isImageShape() }

    fun List<Shape>.filterMarkerShapes() = this.filter { it.getTargetShape().isMarkerPenShape() }

    /**
     * The complement of filterUnderContentBottomShapes among bottom shapes; both test the target,
     * not the wrapper.
     */
    fun List<Shape>.filterNonUnderContentBottomShapes() = this.filter {
        val targetShape = it.getTargetShape()
        !targetShape.underContent() && targetShape.isBottom()
    }

    /**
     * Works on a copy, so the receiver is unchanged; removeAll matches by equals, not by shape id.
     */
    fun List<Shape>.filterNormalShapes(): List<Shape> =
        this.toMutableList().apply { removeAll(filterReferenceShapes()) }

    fun List<Shape>.filterReferenceShapes() = this.filter { shape -> shape.isReferenceShape() }

    /**
     * Matches on the target's sub type, not on its type code.
     */
    fun List<Shape>.filterSubTypeMarkerShapes() =
        this.filter { shape -> shape.getTargetShape().getSubShapeType().let { it == 15 } }

    fun List<Shape>.filterSupportHWRShapes() = this.filter { it.isSupportHWR() }

    fun List<Shape>.filterTapesShapes() = this.filter { it.isTargetTapeShape() }

    fun List<Shape>.filterUnderContentBottomShapes() = this.filter {
        val targetShape = it.getTargetShape()
        targetShape.underContent() && targetShape.isBottom()
    }

    /**
     * Returns null when the list is empty or holds only references.
     */
    fun List<Shape>.firstNormalShapePageId() =
        this.firstOrNull { shape -> !shape.isReferenceShape() }?.pageUniqueId

    /**
     * Returns null for an empty list; otherwise it returns the first shape unwrapped.
     */
    fun List<Shape>.firstTargetShape() = this.firstOrNull()?.getTargetShape()

    /**
     * Tests the receiver's own type; only code 48 reads fillColor, and every other type reads
     * strokeColor.
     */
    fun Shape.getPrimaryColor(): Int = if (this.isFillColorShape()) this.fillColor else this.strokeColor

    /**
     * Returns null unless the target is a link shape (33); otherwise it parses the target's text
     * as JSON into a ShapeLinkBean.
     */
    fun Shape.getShapeLinkBean(): ShapeLinkBean? {
        val shape = this.getTargetShape()
        if (!shape.isLinkShape()) return null
        return JSONUtils.parseObject(shape.text, ShapeLinkBean::class.java)
    }

    /**
     * The limits come from PenUtils for the target type; android.util.Range throws if the minimum
     * exceeds the maximum.
     */
    fun Shape.getStrokeWidthRange(): Range<Float> {
        val shapeType = getTargetType()
        return Range(PenUtils.getMinStrokeWidth(shapeType), PenUtils.getMaxStrokeWidth(shapeType))
    }

    /**
     * A ReferenceShape with a null target returns itself, so callers always get a non-null shape.
     */
    fun Shape.getTargetShape(): Shape = if (this is ReferenceShape) this.targetShape ?: this else this

    /**
     * Unlike getTargetShape, this drops plain shapes and null targets: [plain, ref(t1), ref(null)]
     * gives [t1].
     */
    fun List<Shape>.getTargetShapes() =
        this.mapNotNull { it as? ReferenceShape }.mapNotNull { it.targetShape }

    fun Shape.getTargetType() = getTargetShape().type

    /**
     * Returns false for an empty list and true for a single shape; otherwise it compares each
     * range with the first through Range equality.
     */
    fun List<Shape>.hasSameStrokeRange(): Boolean {
        if (this.isNullOrEmpty()) return false
        if (this.isSingle()) return true
        val firstStrokeWidthRange = this.first().getStrokeWidthRange()
        return !this.contains { firstStrokeWidthRange != it.getStrokeWidthRange() }
    }

    /**
     * Takes the reference width from the first shape's target, compares each shape's own
     * strokeWidth through MathUtils.floatCompare, and returns false for an empty list.
     */
    fun List<Shape>.hasSameStrokeWidth(): Boolean {
        val firstShape = this.firstTargetShape() ?: return false
        val firstStrokeWidth = firstShape.strokeWidth
        this.forEach { shape ->
            if (!MathUtils.floatCompare(shape.strokeWidth, firstStrokeWidth)) {
                return false
            }
        }
        return true
    }

    fun Shape.isAreaEraseShape(): Boolean = this.type == 20

    /**
     * True for any one of four own-type codes: 23, 34, 33 or 38.
     */
    fun Shape.isAttachShape(): Boolean {
        return this.isAudioShape() || this.isAttachmentShape() || this.isLinkShape() || this.isTimestampShape()
    }

    fun Shape.isAttachmentShape(): Boolean = this.type == 34

    fun Shape.isAudioShape(): Boolean = this.type == 23

    fun Shape.isExcerptShape(): Boolean = this.type == 41 || this.type == 44

    fun Shape.isFillColorShape(): Boolean = listOf(48).contains(this.type)

    fun Shape.isLinkAudioType(): Boolean = this.getShapeLinkBean()?.isLinkAudioType ?: false

    fun Shape.isLinkShape(): Boolean = this.type == 33

    /**
     * Code 2000 marks the wrapper type that getTargetShape unwraps.
     */
    fun Shape.isReferenceShape(): Boolean = type == 2000

    fun Shape.isRichTextShape(): Boolean = type == 29

    fun Shape.isStampShape(): Boolean = type == 32

    fun Shape.isTagShape(): Boolean = type == 45

    /**
     * Tests the unwrapped shape, which is what filterTapesShapes relies on.
     */
    fun Shape.isTargetTapeShape(): Boolean = getTargetShape().isTapeShape()

    fun Shape.isTextShape(): Boolean =
        type == 6 || type == 16

    fun Shape.isTimestampShape(): Boolean = this.type == 38

    /**
     * False for references (2000), universal shapes (40) and rich text (29); every other type
     * loads points.
     */
    fun Shape.needLoadTouchPoints(): Boolean =
        !this.isReferenceShape() && !this.isUniversalShape() && !this.isRichTextShape()

    /**
     * Collects the ids before removing anything, so removing shapes that also appear in the
     * argument list is harmless.
     */
    fun MutableList<Shape>.removeByShapeId(shapes: List<Shape>) {
        val ids = shapes.map { it.shapeUniqueId }
        removeIf { ids.contains(it.shapeUniqueId) }
    }

    /**
     * Matches by shapeUniqueId rather than identity and returns the first index found, or -1 when
     * no shape matches.
     */
    fun List<Shape>.shapeIndex(shape: Shape): Int {
        for (i in this.indices) {
            if (this[i].shapeUniqueId == shape.shapeUniqueId) {
                return i
            }
        }
        return -1
    }

    /**
     * Duplicate page ids collapse, so the set size is the number of distinct pages.
     */
    fun List<Shape>.toPageIdSet(): Set<String> = this.map { it.pageUniqueId }.toHashSet()

    /**
     * Groups the shapes by pageUniqueId, keeping each shape itself as the value.
     */
    fun List<Shape>.toPageShapeMap(): Map<String, List<Shape>> = this.toMapList({ it.pageUniqueId }, { it })

    /**
     * Sets the field on the given shapes directly and returns nothing.
     */
    fun List<Shape>.updateLayerId(layerId: Int) {
        this.forEach {
            it.layerId = layerId
        }
    }

    fun List<Shape>.updatePageId(pageId: String) {
        this.forEach {
            it.pageUniqueId = pageId
        }
    }

    /**
     * Only reference shapes get their rect recomputed; plain shapes are untouched.
     */
    fun List<Shape>.updateReferenceShapeRect() {
        this.filterReferenceShapes().forEach {
            it.updateShapeRect()
        }
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("isAnnotationShapeOfShape") fun isAnnotationShape(receiver: Shape) = receiver.isAnnotationShape()

    @JvmName("isEraseShapeOfShape") fun isEraseShape(receiver: Shape) = receiver.isEraseShape()

    @JvmName("isGraphicalShapeOfShape") fun isGraphicalShape(receiver: Shape) = receiver.isGraphicalShape()

    @JvmName("isHwrTextShapeOfShape") fun isHwrTextShape(receiver: Shape) = receiver.isHwrTextShape()

    @JvmName("isImageShapeOfShape") fun isImageShape(receiver: Shape) = receiver.isImageShape()

    @JvmName("isMarkerPenShapeOfShape") fun isMarkerPenShape(receiver: Shape) = receiver.isMarkerPenShape()

    @JvmName("isQuoteShapeOfShape") fun isQuoteShape(receiver: Shape) = receiver.isQuoteShape()

    @JvmName("isTextExcerptShapeOfShape") fun isTextExcerptShape(receiver: Shape) = receiver.isTextExcerptShape()

    @JvmName("isUniversalShapeOfShape") fun isUniversalShape(receiver: Shape) = receiver.isUniversalShape()

    @JvmName("filterMarkerShapesOfList") fun filterMarkerShapes(receiver: List<Shape>) = receiver.filterMarkerShapes()

    @JvmName("filterNonUnderContentBottomShapesOfList") fun filterNonUnderContentBottomShapes(receiver: List<Shape>) = receiver.filterNonUnderContentBottomShapes()

    @JvmName("filterReferenceShapesOfList") fun filterReferenceShapes(receiver: List<Shape>) = receiver.filterReferenceShapes()

    @JvmName("filterSubTypeMarkerShapesOfList") fun filterSubTypeMarkerShapes(receiver: List<Shape>) = receiver.filterSubTypeMarkerShapes()

    @JvmName("filterTapesShapesOfList") fun filterTapesShapes(receiver: List<Shape>) = receiver.filterTapesShapes()

    @JvmName("filterUnderContentBottomShapesOfList") fun filterUnderContentBottomShapes(receiver: List<Shape>) = receiver.filterUnderContentBottomShapes()

    @JvmName("getTargetTypeOfShape") fun getTargetType(receiver: Shape) = receiver.getTargetType()

    @JvmName("isAreaEraseShapeOfShape") fun isAreaEraseShape(receiver: Shape): Boolean = receiver.isAreaEraseShape()

    @JvmName("isAttachShapeOfShape") fun isAttachShape(receiver: Shape): Boolean = receiver.isAttachShape()

    @JvmName("isAttachmentShapeOfShape") fun isAttachmentShape(receiver: Shape): Boolean = receiver.isAttachmentShape()

    @JvmName("isAudioShapeOfShape") fun isAudioShape(receiver: Shape): Boolean = receiver.isAudioShape()

    @JvmName("isExcerptShapeOfShape") fun isExcerptShape(receiver: Shape): Boolean = receiver.isExcerptShape()

    @JvmName("isLinkAudioTypeOfShape") fun isLinkAudioType(receiver: Shape): Boolean = receiver.isLinkAudioType()

    @JvmName("isLinkShapeOfShape") fun isLinkShape(receiver: Shape): Boolean = receiver.isLinkShape()

    @JvmName("isReferenceShapeOfShape") fun isReferenceShape(receiver: Shape): Boolean = receiver.isReferenceShape()

    @JvmName("isRichTextShapeOfShape") fun isRichTextShape(receiver: Shape): Boolean = receiver.isRichTextShape()

    @JvmName("isTargetTapeShapeOfShape") fun isTargetTapeShape(receiver: Shape): Boolean = receiver.isTargetTapeShape()

    @JvmName("isTextShapeOfShape") fun isTextShape(receiver: Shape): Boolean = receiver.isTextShape()

    @JvmName("isTimestampShapeOfShape") fun isTimestampShape(receiver: Shape): Boolean = receiver.isTimestampShape()

    @JvmName("needLoadTouchPointsOfShape") fun needLoadTouchPoints(receiver: Shape): Boolean = receiver.needLoadTouchPoints()

    @JvmName("toPageShapeMapOfList") fun toPageShapeMap(receiver: List<Shape>): Map<String, List<Shape>> = receiver.toPageShapeMap()

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("isPenShapeOfShape") fun isPenShape(receiver: Shape) = receiver.isPenShape()
    /**
     * Keeps the extension's unwrapping, so it checks the target's type.
     */
    @JvmName("isSupportHWROfShape") fun isSupportHWR(receiver: Shape) = receiver.isSupportHWR()
    @JvmName("canEraseOfShape") fun canErase(receiver: Shape): Boolean = receiver.canErase()
    /**
     * Returns a new list and leaves the receiver unchanged.
     */
    @JvmName("filterNormalShapesOfList") fun filterNormalShapes(receiver: List<Shape>): List<Shape> = receiver.filterNormalShapes()
    @JvmName("getTargetShapeOfShape") fun getTargetShape(receiver: Shape): Shape = receiver.getTargetShape()
    /**
     * Mutates the given list in place.
     */
    @JvmName("removeByShapeIdOfMutableList") fun removeByShapeId(receiver: MutableList<Shape>, shapes: List<Shape>) = receiver.removeByShapeId(shapes)
    /**
     * Returns -1 when no shape has the same shapeUniqueId.
     */
    @JvmName("shapeIndexOfList") fun shapeIndex(receiver: List<Shape>, shape: Shape): Int = receiver.shapeIndex(shape)
    @JvmName("updateReferenceShapeRectOfList") fun updateReferenceShapeRect(receiver: List<Shape>) = receiver.updateReferenceShapeRect()
}
