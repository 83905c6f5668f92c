/*
 * Builds test fixtures for Shape and checks them after the fact. Each add* extension fills one
 * group of Shape properties with fresh random values from UUIDUtils, RandomUtils or
 * kotlin.random.Random, and each is* extension compares a matching group between two shapes. The
 * two sides are meant to be used in pairs: populate a shape, produce a second one from it, then
 * compare group by group. The plain-call functions at the end forward to the extensions, for
 * callers that pass the receiver as the first argument.
 */
package com.vallezo.android.sdk.note.common.shape

import android.graphics.Color
import android.graphics.Matrix
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.geometry.utils.RandomUtils
import com.vallezo.android.sdk.note.common.shape.extension.getSubShapeType
import com.vallezo.android.sdk.note.common.shape.extension.isLocked
import com.vallezo.android.sdk.note.common.shape.extension.lock
import com.vallezo.android.sdk.note.common.shape.extension.setSubShapeType
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeExtraBean
import java.util.Date
import kotlin.random.Random

object ShapeTests {

    const val SHAPE_TEST_POINT_COUNT = 100

    fun Shape.addTestAttributes() {
        documentUniqueId = UUIDUtils.rawUUID()
        pageUniqueId = UUIDUtils.rawUUID()
        shapeUniqueId = UUIDUtils.rawUUID()
        subPageUniqueId = UUIDUtils.rawUUID()
        layerId = 1
        boundingRect = RandomUtils.randomRectF()
        groupId = UUIDUtils.rawUUID()
        text = UUIDUtils.rawUUID()
        shapeCreateArgs = ShapeCreateArgs(Random.nextFloat(), Random.nextFloat())
        // createdAt and updatedAt come from two separate Date() calls, so they can differ by a
        // millisecond and should not be assumed equal to each other.
        createdAt = Date()
        updatedAt = Date()
    }

    fun Shape.addTestExtraAttributes() {
        extraBean = ShapeExtraBean().apply {
            textContent = UUIDUtils.rawUUID()
        }
    }

    fun Shape.addTestLink() {
        linkIdList = mutableListOf(UUIDUtils.rawUUID(), UUIDUtils.rawUUID())
    }

    /**
     * Random.nextInt() can return any Int, including negative values and zero, so the sub-shape
     * type stored here is not limited to any known range.
     */
    fun Shape.addTestPersistOptions() {
        setSubShapeType(Random.nextInt())
        lock(true)
    }

    /**
     * If pointCount is zero or negative, 0 until pointCount is empty, so the shape gets an empty
     * TouchPointList rather than an error.
     */
    fun Shape.addTestPoints(pointCount: Int) {
        points = TouchPointList().apply {
            (0 until pointCount).forEach { add(RandomUtils.randomPoint()) }
        }
    }

    fun Shape.addTestStyle() {
        strokeColor = Color.YELLOW
        fillColor = Color.BLUE
        strokeWidth = Random.nextFloat()
    }

    fun Shape.addTestTag() {
        tagIdList = mutableListOf(UUIDUtils.rawUUID(), UUIDUtils.rawUUID())
    }

    /**
     * Because postScale runs after postTranslate, the translation is scaled as well. For example,
     * translate (0.5, 0.5) followed by scale (0.2, 0.2) maps the origin to (0.1, 0.1). Both values
     * come from nextFloat in [0, 1), so the scale can be close to zero.
     */
    fun Shape.addTestTransform() {
        shapeMatrix = Matrix().apply {
            postTranslate(Random.nextFloat(), Random.nextFloat())
            postScale(Random.nextFloat(), Random.nextFloat())
        }
    }

    /**
     * Only layerId, text, shapeCreateArgs and the two dates are compared. The UUID ids, groupId
     * and boundingRect set by addTestAttributes are not checked.
     */
    fun Shape.isAttributesEqual(other: Shape): Boolean {
        return layerId == other.layerId && text == other.text &&
                this.shapeCreateArgs == other.shapeCreateArgs &&
                this.createdAt == other.createdAt &&
                this.updatedAt == other.updatedAt
    }

    /**
     * The beans are compared through their JSON form, so two beans count as equal whenever they
     * serialize to the same string, even if ShapeExtraBean does not override equals.
     */
    fun Shape.isExtraAttributesEqual(other: Shape): Boolean {
        return JSONUtils.toJson(this.extraBean) == JSONUtils.toJson(other.extraBean)
    }

    fun Shape.isPersistOptionsEqual(other: Shape): Boolean {
        return this.getSubShapeType() == other.getSubShapeType() && this.isLocked() == other.isLocked()
    }

    fun Shape.isPointsEqual(other: Shape): Boolean {
        // Checking the sizes first keeps the indexed lookup into other.points within range below.
        if (this.points.size != other.points.size) {
            return false
        }
        // Points are matched position by position using ==, so the same points in a different
        // order compare as unequal.
        return this.points.points.withIndex().all { it.value == other.points[it.index] }
    }

    fun Shape.isStyleEqual(other: Shape): Boolean {
        // The float strokeWidth is compared exactly, which works only when the value is copied
        // unchanged rather than recomputed.
        return this.strokeColor == other.strokeColor && this.fillColor == other.fillColor && this.strokeWidth == other.strokeWidth
    }

    fun Shape.isTransformEqual(other: Shape): Boolean {
        return this.strokeColor == other.strokeColor && this.fillColor == other.fillColor && this.strokeWidth == other.strokeWidth
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("addTestAttributesOfShape") fun addTestAttributes(receiver: Shape) = receiver.addTestAttributes()

    @JvmName("addTestExtraAttributesOfShape") fun addTestExtraAttributes(receiver: Shape) = receiver.addTestExtraAttributes()

    @JvmName("addTestLinkOfShape") fun addTestLink(receiver: Shape) = receiver.addTestLink()

    @JvmName("addTestPersistOptionsOfShape") fun addTestPersistOptions(receiver: Shape) = receiver.addTestPersistOptions()

    @JvmName("addTestPointsOfShape") fun addTestPoints(receiver: Shape, pointCount: Int) = receiver.addTestPoints(pointCount)

    @JvmName("addTestStyleOfShape") fun addTestStyle(receiver: Shape) = receiver.addTestStyle()

    @JvmName("addTestTagOfShape") fun addTestTag(receiver: Shape) = receiver.addTestTag()

    @JvmName("addTestTransformOfShape") fun addTestTransform(receiver: Shape) = receiver.addTestTransform()

    @JvmName("isAttributesEqualOfShape") fun isAttributesEqual(receiver: Shape, other: Shape): Boolean = receiver.isAttributesEqual(other)

    @JvmName("isExtraAttributesEqualOfShape") fun isExtraAttributesEqual(receiver: Shape, other: Shape): Boolean = receiver.isExtraAttributesEqual(other)

    @JvmName("isPersistOptionsEqualOfShape") fun isPersistOptionsEqual(receiver: Shape, other: Shape): Boolean = receiver.isPersistOptionsEqual(other)

    @JvmName("isPointsEqualOfShape") fun isPointsEqual(receiver: Shape, other: Shape): Boolean = receiver.isPointsEqual(other)

    @JvmName("isStyleEqualOfShape") fun isStyleEqual(receiver: Shape, other: Shape): Boolean = receiver.isStyleEqual(other)

    @JvmName("isTransformEqualOfShape") fun isTransformEqual(receiver: Shape, other: Shape): Boolean = receiver.isTransformEqual(other)
}
