/*
 * Tracks which entry of a template's resource list is selected and exposes that entry's fields,
 * each with a fallback (0, empty string or empty RectF) when nothing is selected. While fromMMKV
 * is true, the selected index lives in MMKV under a key derived from templateUniqueId, so
 * templateUniqueId should be set before the index is read or written. With fromMMKV false, the
 * index stays in memory. Selecting by id or by fill color scans the list and stores the index of
 * the first match.
 */
package com.vallezo.android.sdk.replicator.note.bean

import android.graphics.RectF
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.replicator.note.db.model.TemplateResourceModel

class TemplateResourceWrapper {

    companion object {

        const val TEMPLATE_RESOURCE_INDEX = "TEMPLATE_RESOURCE_INDEX"

        /**
         * Null parts print as "null", so ("a", null) gives "a-null".
         */
        fun generateResourceId(modelCategoryId: String?, modelId: String?): String {
            return "$modelCategoryId-$modelId"
        }

        fun generateResourceIndexKey(generateResourceId: String): String {
            return "$TEMPLATE_RESOURCE_INDEX-$generateResourceId"
        }
    }

    var templateUniqueId = ""
    var fromMMKV = true
    var resourceList: List<TemplateResourceModel> = ArrayList()
    /**
     * Each get or put goes to MMKV and defaults to 0; the backing field is always assigned but
     * only read when fromMMKV is false.
     */
    var curResourceIndex = 0
        set(value) {
            field = value
            if (!fromMMKV) {
                return
            }
            MMKVUtils.intOption(generateResourceIndexKey(templateUniqueId), 0).put(field)
        }
        get() {
            if (!fromMMKV) {
                return field
            }
            return MMKVUtils.intOption(generateResourceIndexKey(templateUniqueId), 0).get()
        }
    /**
     * An index past the end, or an empty list, yields null and so the defaults below.
     */
    val curResource get() = resourceList.getOrNull(curResourceIndex)
    val curFillColor get() = curResource?.fillColor ?: 0
    val curStrokeColor get() = curResource?.strokeColor ?: 0
    var curSpacing = 0f
    val curRelativePath get() = curResource?.relativePath ?: ""
    val curAbsolutePath get() = TemplatePaths.templateResAbsolutePath(curRelativePath)
    val curThumbnailRelativePath get() = curResource?.thumbnailRelativePath ?: ""
    val curThumbnailAbsolutePath get() = TemplatePaths.templateResAbsolutePath(curThumbnailRelativePath)
    val curThumbnailUri get() = curResource?.thumbnailUri ?: ""
    val curResName get() = curResource?.resName ?: ""
    val curThumbnailResName get() = curResource?.thumbnailResName ?: curResName
    val curColorTransformMode get() = curResource?.colorTransformMode ?: 0
    val curResourceType get() = curResource?.resourceType ?: ""
    val curResRect get() = curResource?.resRect ?: RectF()
    /**
     * Zero colors are dropped, so positions here need not match those in resourceList.
     */
    val fillColorList get() = resourceList.map { it.fillColor }.filter { it != 0 }

    // Selects the first resource matching the predicate.
    private fun selectResourceIndex(predicate: (TemplateResourceModel) -> Boolean) {
        // forEachIndexed is inline, so return leaves selectResourceIndex at the first match; with
        // no match curResourceIndex is left as it was.
        resourceList.forEachIndexed { index, templateResourceModel ->
            if (predicate.invoke(templateResourceModel)) {
                curResourceIndex = index
                return
            }
        }
    }

    fun selectByResourceId(id: String) {
        selectResourceIndex { it.uniqueId == id }
    }

    fun selectByFillColor(color: Int?) {
        selectResourceIndex { it.fillColor == color }
    }

    override fun toString(): String {
        return "{ curResName:$curResName, curRelativePath:$curRelativePath, curFillColor:$curFillColor" +
                " curStrokeColor:$curStrokeColor" +
                " curThumbnailRelativePath:$curThumbnailRelativePath" +
                " curThumbnailUri:$curThumbnailUri" +
                " }"
    }
}
