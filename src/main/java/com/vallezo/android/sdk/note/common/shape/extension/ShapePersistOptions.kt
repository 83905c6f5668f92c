/*
 * Keeps a shape's extra attributes as keyed entries in its persistOptions store, with typed
 * getters and setters that each supply a default when the key is absent. Objects go through
 * putPersistObject, which writes them both to runtimeOptions as live objects and to persistOptions
 * as JSON strings. getPersistObject reads the runtime entry first, and parses the JSON only when
 * that entry is missing, caching what it parsed. The excerpt and annotation readers then stamp the
 * shape's own ids and times onto the parsed object. The tape sub-shape type has two keys, and
 * setting it removes the older one so the newer key is read.
 */
package com.vallezo.android.sdk.note.common.shape.extension

import android.graphics.RectF

import com.vallezo.android.sdk.base.utils.OptionsRepo
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean

/**
 * KEY_SUB_SHAPE_TYPE is only read as a fallback by getTapeSubShapeType and is removed when a tape
 * type is set; every write of a sub-shape type goes to KEY_NEW_SUB_SHAPE_TYPE.
 */
const val KEY_SUB_SHAPE_TYPE = "KEY_SUB_SHAPE_TYPE"
const val KEY_NEW_SUB_SHAPE_TYPE = "KEY_NEW_SUB_SHAPE_TYPE"
const val KEY_QUOTE_INDICATOR_ANCHOR_RECT = "KEY_QUOTE_INDICATOR_ANCHOR_RECT"
const val KEY_LOCKED = "KEY_LOCKED"
const val KEY_ROUND_CORNER = "KEY_ROUND_CORNER"
const val KEY_ANNOTATION_INFO = "KEY_ANNOTATION_INFO"
const val KEY_BOTTOM = "KEY_BOTTOM"
const val KEY_UNDER_CONTENT = "KEY_UNDER_CONTENT"
const val KEY_EXCERPT_INFO = "KEY_EXCERPT_INFO"
const val KEY_TAPE_FILL_STYLE = "KEY_TAPE_FILL_STYLE"
const val KEY_PORTERDUFF_MODE = "KEY_PORTERDUFF_MODE"
const val KEY_START_POSITION_STRING = "KEY_START_POSITION_STRING"
const val KEY_END_POSITION_STRING = "KEY_END_POSITION_STRING"

fun Shape.setEndPositionString(positionStr:String){
    persistOptions.putString(KEY_END_POSITION_STRING, positionStr)
}
fun Shape.setStartPositionString(positionStr:String){
    persistOptions.putString(KEY_START_POSITION_STRING, positionStr)
}

fun Shape.getSubShapeType(defaultValue: Int = 7): Int {
    return persistOptions.getInt(KEY_NEW_SUB_SHAPE_TYPE, defaultValue)
}

fun Shape.setSubShapeType(subShapeType: Int) {
    persistOptions.putInt(KEY_NEW_SUB_SHAPE_TYPE, subShapeType)
}

/**
 * Passing -1 as the default makes a missing key read back as -1, so this is true both when no type
 * was stored and when -1 itself was stored.
 */
fun Shape.isInvalidSubShapeType() : Boolean {
    return getSubShapeType(-1) == -1
}

/**
 * The default matters only when no type is stored: with the default of 7 a shape without the key
 * counts as a match, while any other default makes it not match.
 */
fun Shape.isLineSubShapeType(defaultValue: Int = 7): Boolean {
    return getSubShapeType(defaultValue) == 7
}

/**
 * Dropping the older key first matters because getTapeSubShapeType prefers it whenever it is
 * present; left in place, it would hide the value written here.
 */
fun Shape.setTapeSubShapeType(subShapeType: Int, fillShapeStyle: String) {
    if (persistOptions.contains(KEY_SUB_SHAPE_TYPE)) {
        persistOptions.remove(KEY_SUB_SHAPE_TYPE)
    }
    persistOptions.putString(KEY_TAPE_FILL_STYLE, fillShapeStyle)
    setSubShapeType(subShapeType)
}

/**
 * The older key wins if present; otherwise the newer key is read with the given default, so a
 * shape with neither key and the default 7 gives 7.
 */
fun Shape.getTapeSubShapeType(defaultValue: Int = 7): Int {
    if (persistOptions.contains(KEY_SUB_SHAPE_TYPE)) {
        return persistOptions.getInt(KEY_SUB_SHAPE_TYPE, defaultValue)
    }
    return getSubShapeType(defaultValue)
}

/**
 * Returns an empty string when no fill style was stored.
 */
fun Shape.getTapeShapeFillStyle(): String {
    return getPersistOption(KEY_TAPE_FILL_STYLE)?:""
}

fun Shape.setUnderContent(under: Boolean) {
    persistOptions.putBoolean(KEY_UNDER_CONTENT, under)
}

fun Shape.isUnderContent(defaultValue: Boolean = false): Boolean {
    return persistOptions.getBoolean(KEY_UNDER_CONTENT, defaultValue)
}

fun Shape.setBottom(bottom: Boolean) {
    persistOptions.putBoolean(KEY_BOTTOM, bottom)
}

fun Shape.isBottom(): Boolean {
    return persistOptions.getBoolean(KEY_BOTTOM, false)
}

fun Shape.setRoundCorner(round: Boolean) {
    persistOptions.putBoolean(KEY_ROUND_CORNER, round)
}

fun Shape.isRoundCorner(): Boolean {
    // Unlike the other flags, a shape with no stored value reads as true here.
    return persistOptions.getBoolean(KEY_ROUND_CORNER, true)
}

fun Shape.setAnnotationInfoBean(info : AnnotationInfoBean) {
    putPersistObject(KEY_ANNOTATION_INFO, info);
}

fun Shape.setExcerptInfoBean(info : ExcerptInfoBean) {
    putPersistObject(KEY_EXCERPT_INFO, info);
}

fun Shape.getQuoteIndicatorAnchorRect() : RectF {
    // A new empty RectF is returned when nothing is stored or parsing fails, so callers never get
    // null.
    return getPersistObject(KEY_QUOTE_INDICATOR_ANCHOR_RECT, RectF::class.java) ?: RectF()
}

fun Shape.setQuoteIndicatorAnchorRect(rectF: RectF) {
    putPersistObject(KEY_QUOTE_INDICATOR_ANCHOR_RECT, rectF);
}

fun Shape.isLocked(): Boolean {
    return persistOptions.getBoolean(KEY_LOCKED, false)
}

fun Shape.lock(lock: Boolean) {
    persistOptions.putBoolean(KEY_LOCKED, lock)
}

fun Shape.clonePersistOptions(): OptionsRepo {
    return OptionsRepo.cloneOptionsRepo(persistOptions)
}

fun Shape.getExcerptInfoBean(): ExcerptInfoBean? {
    // A shape with no creation time reports 0 as createdAt.
    val createdTime = createdAt?.time ?: 0L
    val updatedTime = updatedAt.time
    val excerpt: ExcerptInfoBean? = getPersistObject(KEY_EXCERPT_INFO, ExcerptInfoBean::class.java)
    // The bean's id and time fields are overwritten with the shape's current values, so the shape,
    // not the serialized JSON, decides them.
    excerpt?.let {
        it.uniqueId = shapeUniqueId
        it.pageUniqueId = pageUniqueId
        it.createdAt = createdTime
        it.updatedAt = updatedTime
    }
    return excerpt
}

fun Shape.getAnnotationInfoBean(): AnnotationInfoBean? {
    val createdTime = createdAt?.time ?: 0L
    val updatedTime = updatedAt.time
    val annotation: AnnotationInfoBean? = getPersistObject(KEY_ANNOTATION_INFO, AnnotationInfoBean::class.java)
    annotation?.let {
        it.uniqueId = shapeUniqueId
        it.pageUniqueId = pageUniqueId
        it.createdAt = createdTime
        it.updatedAt = updatedTime
    }
    return annotation
}

/**
 * The runtime entry lets later reads skip parsing; if serialization yields null an empty string is
 * stored, which getPersistObject treats as absent when no runtime entry exists.
 */
fun <T : Any> Shape.putPersistObject(key: String, value: T) {
    runtimeOptions.put(key, value)
    persistOptions.putString(key, JSONUtils.toJSONString(value) ?: "")
}

/**
 * Reads an object cached in the runtime options, or parses it from its JSON form
 * in the persist options and caches the result.
 */
inline fun <reified T> Shape.getPersistObject(key: String, cls: Class<T>): T? {
    // A present runtime key decides the result even if it holds null or a value of another type;
    // the JSON copy is then not consulted.
    if (runtimeOptions.contains(key)) {
        val value = runtimeOptions.getOrNull(key) ?: return null
        return if (value is T) value else null
    }
    val strValue = persistOptions.getString(key, "")
    if (strValue.isEmpty()) {
        return null
    }
    // A failed parse returns null without caching, so the next call parses again.
    val t = JSONUtils.parseObject(strValue, cls) ?: return null
    runtimeOptions.put(key, t)
    return t
}

/**
 * Only key presence is checked, so an entry stored as an empty string still counts as a valid
 * excerpt shape.
 */
fun Shape.isInvalidExcerptShape(): Boolean {
    return !persistOptions.contains(KEY_EXCERPT_INFO)
}

// Plain-call forms of the extensions above, as callers pass the shape first.
@JvmName("getSubShapeTypeOfShape") fun getSubShapeType(receiver: Shape, defaultValue: Int = 7): Int = receiver.getSubShapeType(defaultValue)
/**
 * The JvmName annotations give these top-level functions JVM names distinct from the same-named
 * extension functions, whose compiled signatures would otherwise clash.
 */
@JvmName("isUnderContentOfShape") fun isUnderContent(receiver: Shape, defaultValue: Boolean = false): Boolean = receiver.isUnderContent(defaultValue)
@JvmName("setBottomOfShape") fun setBottom(receiver: Shape, bottom: Boolean) = receiver.setBottom(bottom)
@JvmName("isBottomOfShape") fun isBottom(receiver: Shape): Boolean = receiver.isBottom()
@JvmName("isRoundCornerOfShape") fun isRoundCorner(receiver: Shape): Boolean = receiver.isRoundCorner()
@JvmName("isLockedOfShape") fun isLocked(receiver: Shape): Boolean = receiver.isLocked()
@JvmName("getExcerptInfoBeanOfShape") fun getExcerptInfoBean(receiver: Shape): ExcerptInfoBean? = receiver.getExcerptInfoBean()
@JvmName("getAnnotationInfoBeanOfShape") fun getAnnotationInfoBean(receiver: Shape): AnnotationInfoBean? = receiver.getAnnotationInfoBean()

/**
 * Each property access runs the full read again, including the id and time stamping.
 */
val Shape.excerptInfoBean: ExcerptInfoBean?
    @JvmName("excerptInfoBeanProperty") get() = getExcerptInfoBean()

val Shape.annotationInfoBean: AnnotationInfoBean?
    @JvmName("annotationInfoBeanProperty") get() = getAnnotationInfoBean()
