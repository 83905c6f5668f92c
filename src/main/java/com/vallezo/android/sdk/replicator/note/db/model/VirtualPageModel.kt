/*
 * Describes one page of a virtual document: its rectangles, ordering, content source and margin
 * styling, stored through the replicator base model. Grid cell indices are derived from pageSize
 * by dividing its offset by its own size. Companion helpers, each with a static form for Java
 * callers, renumber page lists and read or rewrite a page's content resource path. For
 * "import_pdf" pages that path is kept in the model. For "geo_layout" pages it lives inside a JSON
 * layout file on disk.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import android.graphics.Color
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.AppFilePaths
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.genericshape.GeoFactory
import com.vallezo.android.sdk.geometry.extension.copy

import java.nio.file.Files

import kotlin.math.roundToInt

class VirtualPageModel : BaseReplicatorModel() {

    var colorTheme: Int = 0
    var marginTemplateResource: String? = null
    var marginTemplateResourceId: String? = null
    var orderIndex: Float = 0f
    var status: Int = 0

    var pageSize: RectF = RectF()
    var pageSizeWithMargin: RectF = RectF()
    var contentPageSize: RectF = RectF()

    var contentType: String = "geo_layout"
    var contentRelativePath: String = ""
    var contentPageId: String = ""
    var contentId: String = ""
    var revisionId: String = ""

    var marginColor: Int = Color.WHITE
    var marginTemplateSpace: Float = 10f

    val cellColumnIndex: Int
        get(){
            // Example: left 600 and width 300 give 2.0, so column 2; a zero width yields NaN or
            // infinity, which maps to 0.
            val value = pageSize.left / pageSize.width()
            return if (value.isInfinite() || value.isNaN()) 0 else value.roundToInt()
        }

    val cellRowIndex: Int
        get() {
            // Same rule for rows: top 800 and height 400 give row 2, while a zero height gives row
            // 0.
            val value = pageSize.top / pageSize.height()
            return if (value.isInfinite() || value.isNaN()) 0 else value.roundToInt()
        }

    val pageOriginRectFCopy: RectF
        get() {
            // Moves the rect from copy() so its top-left is at (0,0), keeping width and height.
            return pageSize.copy().apply {
                this.offsetTo(0f, 0f)
            }
        }

    /**
     * Switches the page to "vector" content and clears the path; both ids become the string "0",
     * not empty.
     */
    fun resetTemplateData() {
        contentType = "vector"
        contentRelativePath = ""
        contentId = "0"
        contentPageId = "0"
    }

    companion object {

        @JvmName("reorderIndexByListIndexOf")
        fun reorderIndexByListIndex(receiver: List<VirtualPageModel>) = receiver.reorderIndexByListIndex()

        fun List<VirtualPageModel>.reorderIndexByListIndex() {
            // Numbering starts at 1: three pages get 1, 2 and 3; an empty list is left unchanged.
            this.forEachIndexed { index, model -> model.orderIndex = (index + 1).toFloat() }
        }

        @JvmName("loadContentResourceRelativePathOf")
        fun loadContentResourceRelativePath(receiver: VirtualPageModel): String? = receiver.loadContentResourceRelativePath()

        fun VirtualPageModel.loadContentResourceRelativePath(): String? {
            if (contentType == "import_pdf") return contentRelativePath
            return if (contentType == "geo_layout") {
                // the image path is stored inside the geo layout file
                val path = Paths.toPath(with(AppFilePaths) { contentRelativePath.filesDirAbsolutePath() })
                // Reads the layout only if the resolved path is an existing file; otherwise, as
                // for other content types, null is returned.
                if (Paths.isFile(path) && !Files.notExists(path)) {
                    val feature = GeoFactory.parseGeoLayout(
                        FileUtils.readContentOfFileSafely(path.toAbsolutePath().toString())
                    )
                    // Null when parsing gives null or the layout lacks properties, an image
                    // attribute or a path.
                    feature?.properties?.imageAttr?.relativePath
                } else {
                    null
                }
            } else {
                null
            }
        }

        @JvmName("updateContentResourceRelativePathOf")
        fun updateContentResourceRelativePath(receiver: VirtualPageModel, relativePath: String) = receiver.updateContentResourceRelativePath(relativePath)

        fun VirtualPageModel.updateContentResourceRelativePath(relativePath: String) {
            // For PDF imports only the model field changes; nothing is written to disk.
            if (contentType == "import_pdf") {
                contentRelativePath = relativePath
            }
            if (contentType == "geo_layout") {
                // rewrite the geo layout file with the new image path
                val path = Paths.toPath(with(AppFilePaths) { contentRelativePath.filesDirAbsolutePath() })
                if (Paths.isFile(path) && !Files.notExists(path)) {
                    val feature = GeoFactory.parseGeoLayout(
                        FileUtils.readContentOfFileSafely(path.toAbsolutePath().toString())
                    )
                    feature?.properties?.imageAttr?.relativePath = relativePath
                    val file = Paths.asFile(path)
                    val json = JSONUtils.toJson(feature)
                    // The file is replaced only when serialization gives a non-null string;
                    // otherwise the old file stays in place.
                    if (json != null) {
                        file.delete()
                        file.createNewFile()
                        file.writeText(json)
                    }
                }
            }
        }

    }

}
