package com.vallezo.android.sdk.replicator.note.db.model.extenstion

import com.vallezo.android.sdk.base.utils.OptionsRepo
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel

// The same keys and JSON form as a Shape's persist options, which are stored as the model's options.
private const val KEY_ANNOTATION_INFO = "KEY_ANNOTATION_INFO"
private const val KEY_EXCERPT_INFO = "KEY_EXCERPT_INFO"

private fun <T> ShapeModel.readOption(key: String, cls: Class<T>): T? {
    val json = options?.getString(key, "")
    if (json.isNullOrEmpty()) {
        return null
    }
    return JSONUtils.parseObject(json, cls)
}

private fun ShapeModel.writeOption(key: String, value: Any?) {
    val repo = options ?: OptionsRepo().also { options = it }
    if (value == null) {
        repo.remove(key)
    } else {
        repo.putString(key, JSONUtils.toJSONString(value) ?: "")
    }
}

/**
 * The excerpt kept in the shape's options; ids and times are the shape's own, as on a Shape.
 */
var ShapeModel.excerptInfoBean: ExcerptInfoBean?
    get() = readOption(KEY_EXCERPT_INFO, ExcerptInfoBean::class.java)?.also {
        it.uniqueId = uniqueId
        it.pageUniqueId = pageUniqueId.orEmpty()
        it.createdAt = createdAt
        it.updatedAt = updatedAt
    }
    set(value) = writeOption(KEY_EXCERPT_INFO, value)

/**
 * The annotation kept in the shape's options; ids and times are the shape's own, as on a Shape.
 */
var ShapeModel.annotationInfoBean: AnnotationInfoBean?
    get() = readOption(KEY_ANNOTATION_INFO, AnnotationInfoBean::class.java)?.also {
        it.uniqueId = uniqueId
        it.pageUniqueId = pageUniqueId.orEmpty()
        it.createdAt = createdAt
        it.updatedAt = updatedAt
    }
    set(value) = writeOption(KEY_ANNOTATION_INFO, value)
