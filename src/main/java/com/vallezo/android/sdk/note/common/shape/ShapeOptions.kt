/*
 * Keeps a shape's runtime settings as typed entries in its runtimeOptions map, one string key
 * constant per setting. Getters read one key and fall back to a default or null when the entry is
 * missing or has the wrong type. Setters write one entry, some as an ordinal or name rather than
 * the value itself. cloneRuntimeOptions uses these getters to deep-copy the mutable entries, and
 * the receiver-first wrappers at the end expose the same extensions as plain calls.
 */
package com.vallezo.android.sdk.note.common.shape

import android.graphics.Matrix
import android.graphics.Paint
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.utils.OptionsRepo
import com.vallezo.android.sdk.note.common.shape.extension.getAnnotationInfoBean
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptInfoBean
import com.vallezo.android.sdk.replicator.note.data.line.ShapeLineStyle
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTagBean
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

object ShapeOptions {

    /**
     * These strings are the map keys in runtimeOptions and the cases matched in
     * cloneRuntimeOptions, so each must stay distinct, or two settings would share one entry.
     */
    const val TRANSPARENT_KEY = "KEY_IS_TRANSPARENT"
    const val PAINT_STYLE_KEY = "KEY_PAINT_STYLE"
    const val SHAPE_LINE_STYLE_KEY = "KEY_SHAPE_LINT_STYLE"
    const val TRANSFORMING_MATRIX_KEY = "KEY_TRANSFORMING_MATRIX"
    const val SHAPE_RESOURCE_KEY = "KEY_SHAPE_RESOURCE"
    const val VISIBLE_KEY = "KEY_IS_VISIBLE"
    const val SAVED_KEY = "KEY_IS_SAVED"
    const val PAGE_POSITION_V2_KEY = "KEY_PAGE_POSITION_V2"
    const val EXCERPT_COLLECTION_LIST_KEY = "key_excerpt_collection_list"

    const val TAG_BEAN_KEY = "KEY_TAG_BEAN"

    const val KEY_TAPE_STROKE_STYLE = "KEY_TAPE_STROKE_STYLE"

    const val ANNOTATION_INFO_KEY = "KEY_ANNOTATION_INFO"
    const val EXCERPT_INFO_KEY = "KEY_EXCERPT_INFO"

    // Copies the runtime options, deep-cloning the mutable values known here
    fun Shape.cloneRuntimeOptions(): OptionsRepo {
        // For each key the callback gets, the value is rebuilt through this shape's getter rather
        // than taken from the entry. A mistyped TAG_BEAN_KEY entry therefore becomes a fresh
        // ShapeTagBean, and a non-List excerpt entry becomes an empty list. This callback puts
        // nothing for keys outside the when.
        return OptionsRepo.cloneOptionsRepo(runtimeOptions) { newOptions, key ->
            var obj: Any? = null
            when (key) {
                TRANSFORMING_MATRIX_KEY -> obj = getTransformingMatrix().copy()
                SHAPE_LINE_STYLE_KEY -> obj = getShapeLineStyle()?.clone()
                ANNOTATION_INFO_KEY -> obj = getAnnotationInfoBean()?.clone()
                EXCERPT_INFO_KEY -> obj = getExcerptInfoBean()?.clone()
                SHAPE_RESOURCE_KEY -> obj = getResource()?.clone()
                TAG_BEAN_KEY -> obj = getTagBean().clone()
                // The copy holds its own clone of every element, so the source list and the new
                // list share no model objects.
                EXCERPT_COLLECTION_LIST_KEY -> obj = getExcerptCollectionList().asSequence().map { it.clone() }.toMutableList()
            }
            // A null result, such as a missing line style or resource, puts nothing for that key.
            if (obj != null) {
                newOptions.put(key, obj)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun Shape.getExcerptCollectionList(): List<ExcerptCollectionModel> {
        // Only the container is type-checked. The element cast is unchecked, so a list of another
        // element type passes here and fails later, where an element is read.
        return if (!runtimeOptions.repo.containsKey(EXCERPT_COLLECTION_LIST_KEY) || runtimeOptions.repo[EXCERPT_COLLECTION_LIST_KEY] !is List<*>) {
            emptyList()
        } else {
            runtimeOptions.repo[EXCERPT_COLLECTION_LIST_KEY] as List<ExcerptCollectionModel>
        }
    }

    fun Shape.getOrPutTransformingMatrix(): Matrix {
        return runtimeOptions.getOrPutMatrix(TRANSFORMING_MATRIX_KEY)
    }

    fun Shape.getPagePositionV2(): String {
        return runtimeOptions.getString(PAGE_POSITION_V2_KEY, "")
    }

    fun Shape.getPaintStyle(): Paint.Style {
        // The style is stored as its ordinal. In Android's order FILL, STROKE, FILL_AND_STROKE, a
        // stored 2 reads back as FILL_AND_STROKE, and a missing entry reads as STROKE (ordinal 1).
        // An int outside 0..2 throws when indexing values().
        return Paint.Style.values()[runtimeOptions.getInt(PAINT_STYLE_KEY, Paint.Style.STROKE.ordinal)]
    }

    fun Shape.getResource(): ShapeResource? {
        // Inside with, this is ShapeOptionsRepo, so the label this@getResource is needed to reach
        // the shape's runtimeOptions while using the extension that the with block brings into
        // scope.
        return with(ShapeOptionsRepo) { this@getResource.runtimeOptions.getShapeResource(SHAPE_RESOURCE_KEY) }
    }

    fun Shape.getShapeLineStyle(): ShapeLineStyle? {
        return with(ShapeOptionsRepo) { this@getShapeLineStyle.runtimeOptions.getShapeLineStyle(SHAPE_LINE_STYLE_KEY) }
    }

    fun Shape.getTagBean(): ShapeTagBean {
        // A missing or mistyped entry yields a new bean that is not stored, so changes to it are
        // lost unless they are passed back through setTagBean.
        return if (!runtimeOptions.repo.containsKey(TAG_BEAN_KEY) || runtimeOptions.repo[TAG_BEAN_KEY] !is ShapeTagBean) {
            ShapeTagBean()
        } else {
            runtimeOptions.repo[TAG_BEAN_KEY] as ShapeTagBean
        }
    }

    fun Shape.getTapeStrokeStyle(): TapeStrokeStyle {
        // The style is kept by enum name. A missing entry reads as the default style's name, which
        // fromString turns back into a TapeStrokeStyle.
        val styleName = runtimeOptions.getString(KEY_TAPE_STROKE_STYLE, TapeStrokeStyle.defaultTapeStrokeStyle.name)
        return TapeStrokeStyle.fromString(styleName)
    }

    fun Shape.getTransformingMatrix(): Matrix {
        return runtimeOptions.getMatrix(TRANSFORMING_MATRIX_KEY)
    }

    fun Shape.isSaved(): Boolean {
        return runtimeOptions.getBoolean(SAVED_KEY, false)
    }

    fun Shape.isTapeStrokeStyle(): Boolean {
        return getTapeStrokeStyle() == TapeStrokeStyle.STROKE
    }

    fun Shape.isTransparent(): Boolean {
        return runtimeOptions.getBoolean(TRANSPARENT_KEY, false)
    }

    fun Shape.isVisible(): Boolean {
        // Visibility defaults to true when unset, whereas the saved and transparent flags default
        // to false.
        return runtimeOptions.getBoolean(VISIBLE_KEY, true)
    }

    fun Shape.resetTransformMatrix() {
        // Removes the entry instead of resetting the matrix in place, so the next read takes the
        // getter's absent-entry path.
        runtimeOptions.remove(TRANSFORMING_MATRIX_KEY)
    }

    fun Shape.setExcerptCollectionList(list: List<ExcerptCollectionModel>) {
        runtimeOptions.put(EXCERPT_COLLECTION_LIST_KEY, list)
    }

    fun Shape.setPagePositionV2(position: String) {
        runtimeOptions.putString(PAGE_POSITION_V2_KEY, position)
    }

    fun Shape.setPaintStyle(style: Paint.Style) {
        runtimeOptions.putInt(PAINT_STYLE_KEY, style.ordinal)
    }

    fun Shape.setResource(resource: ShapeResource) {
        with(ShapeOptionsRepo) { this@setResource.runtimeOptions.setShapeResource(SHAPE_RESOURCE_KEY, resource) }
    }

    fun Shape.setSaved(saved: Boolean) {
        runtimeOptions.putBoolean(SAVED_KEY, saved)
    }

    fun Shape.setShapeLineStyle(style: ShapeLineStyle) {
        with(ShapeOptionsRepo) { this@setShapeLineStyle.runtimeOptions.setShapeLineStyle(SHAPE_LINE_STYLE_KEY, style) }
    }

    fun Shape.setTagBean(bean: ShapeTagBean?) {
        // A null bean is ignored and any stored bean stays, so this setter cannot clear the entry.
        bean?.let {
            runtimeOptions.put(TAG_BEAN_KEY, it)
        }
    }

    fun Shape.setTapeStrokeStyle(style: TapeStrokeStyle) {
        runtimeOptions.putString(KEY_TAPE_STROKE_STYLE, style.name)
    }

    fun Shape.setTransparent(value: Boolean) {
        runtimeOptions.putBoolean(TRANSPARENT_KEY, value)
    }

    fun Shape.setVisible(visible: Boolean) {
        runtimeOptions.putBoolean(VISIBLE_KEY, visible)
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("getExcerptCollectionListOfShape") fun getExcerptCollectionList(receiver: Shape): List<ExcerptCollectionModel> = receiver.getExcerptCollectionList()

    /**
     * JvmName is needed because each extension above compiles to a method that takes the Shape as
     * its first parameter. Without it, that method would clash on the JVM with a wrapper of the
     * same name and parameters.
     */
    @JvmName("getOrPutTransformingMatrixOfShape") fun getOrPutTransformingMatrix(receiver: Shape): Matrix = receiver.getOrPutTransformingMatrix()

    @JvmName("getPaintStyleOfShape") fun getPaintStyle(receiver: Shape): Paint.Style = receiver.getPaintStyle()

    @JvmName("getResourceOfShape") fun getResource(receiver: Shape): ShapeResource? = receiver.getResource()

    @JvmName("getShapeLineStyleOfShape") fun getShapeLineStyle(receiver: Shape): ShapeLineStyle? = receiver.getShapeLineStyle()

    @JvmName("getTagBeanOfShape") fun getTagBean(receiver: Shape): ShapeTagBean = receiver.getTagBean()

    @JvmName("getTransformingMatrixOfShape") fun getTransformingMatrix(receiver: Shape): Matrix = receiver.getTransformingMatrix()

    @JvmName("isSavedOfShape") fun isSaved(receiver: Shape): Boolean = receiver.isSaved()

    @JvmName("isTapeStrokeStyleOfShape") fun isTapeStrokeStyle(receiver: Shape): Boolean = receiver.isTapeStrokeStyle()

    @JvmName("isTransparentOfShape") fun isTransparent(receiver: Shape): Boolean = receiver.isTransparent()

    @JvmName("isVisibleOfShape") fun isVisible(receiver: Shape): Boolean = receiver.isVisible()

    @JvmName("resetTransformMatrixOfShape") fun resetTransformMatrix(receiver: Shape) = receiver.resetTransformMatrix()

    @JvmName("setExcerptCollectionListOfShape") fun setExcerptCollectionList(receiver: Shape, list: List<ExcerptCollectionModel>) = receiver.setExcerptCollectionList(list)

    @JvmName("setPagePositionV2OfShape") fun setPagePositionV2(receiver: Shape, position: String) = receiver.setPagePositionV2(position)

    @JvmName("setResourceOfShape") fun setResource(receiver: Shape, resource: ShapeResource) = receiver.setResource(resource)

    @JvmName("setSavedOfShape") fun setSaved(receiver: Shape, saved: Boolean) = receiver.setSaved(saved)

    @JvmName("setShapeLineStyleOfShape") fun setShapeLineStyle(receiver: Shape, style: ShapeLineStyle) = receiver.setShapeLineStyle(style)

    @JvmName("setTapeStrokeStyleOfShape") fun setTapeStrokeStyle(receiver: Shape, style: TapeStrokeStyle) = receiver.setTapeStrokeStyle(style)

    @JvmName("setTransparentOfShape") fun setTransparent(receiver: Shape, value: Boolean) = receiver.setTransparent(value)

    @JvmName("setVisibleOfShape") fun setVisible(receiver: Shape, visible: Boolean) = receiver.setVisible(visible)

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("cloneRuntimeOptionsOfShape") fun cloneRuntimeOptions(receiver: Shape): OptionsRepo = receiver.cloneRuntimeOptions()
    @JvmName("setTagBeanOfShape") fun setTagBean(receiver: Shape, bean: ShapeTagBean?) = receiver.setTagBean(bean)
}
