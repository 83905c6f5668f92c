/*
 * Holds a virtual document's viewport, default template, offsets, scale, cover page and options as
 * a replicated model. Its companion reads or rewrites the relative path of a template's content
 * resource. For "import_pdf" that path is the template's own contentRelativePath. For "geo_layout"
 * the path sits inside a layout file that is located through contentRelativePath and then parsed.
 * Other content types yield null or no change.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.base.extension.Paths.asFile
import com.vallezo.android.sdk.base.extension.Paths.isFile
import com.vallezo.android.sdk.base.extension.Paths.toPath
import com.vallezo.android.sdk.base.utils.AppFilePaths
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.template.TemplateData
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.genericshape.GeoFactory

import java.nio.file.Files
import kotlin.io.path.absolutePathString

class VirtualDocModel : BaseReplicatorModel() {
    var viewportId: String = ""
    var defaultTemplate: TemplateData? = null

    var offsetX = 0f

    var offsetY = 0f

    //缩放的实际倍数
    var actualScale = 1f
    var coverPageId: String = ""

    var docOptions: VirtualDocOptions = VirtualDocOptions()
    companion object {
        // This wrapper and the one for updates take the template as a normal argument, so Java can
        // call each extension under its own JvmName.
        @JvmName("loadContentResourceRelativePathOf")
        fun loadContentResourceRelativePath(receiver: TemplateData): String? = receiver.loadContentResourceRelativePath()

        // Returns null for any other content type, when the layout file is missing or not a file,
        // or when parsing or any step of properties.imageAttr yields null.
        fun TemplateData.loadContentResourceRelativePath(): String? {
            if (contentType == "import_pdf") {
                return contentRelativePath
            }
            if (contentType == "geo_layout") {
                // contentRelativePath is made absolute with AppFilePaths' filesDirAbsolutePath and
                // then turned into a Path.
                val geoPath = with(AppFilePaths) { contentRelativePath.filesDirAbsolutePath() }.toPath()
                // The layout is read only when both checks pass; otherwise control falls through
                // to return null.
                if (geoPath.isFile && !Files.notExists(geoPath)){
                    val feature = GeoFactory.parseGeoLayout(FileUtils.readContentOfFileSafely(geoPath.absolutePathString()))
                    return feature?.properties?.imageAttr?.relativePath
                }
            }
            return null
        }

        @JvmName("updateContentResourceRelativePathOf")
        fun updateContentResourceRelativePath(receiver: TemplateData, relativePath: String) = receiver.updateContentResourceRelativePath(relativePath)

        // For "import_pdf" the template field itself is replaced. For "geo_layout" only the image
        // path inside the layout file changes, while contentRelativePath still names that file.
        // Other types are left untouched.
        fun TemplateData.updateContentResourceRelativePath(relativePath: String) {
            if (contentType == "import_pdf") {
                contentRelativePath = relativePath
            }
            if (contentType == "geo_layout") {
                val geoPath = with(AppFilePaths) { contentRelativePath.filesDirAbsolutePath() }.toPath()
                if (geoPath.isFile && !Files.notExists(geoPath)){
                    val feature = GeoFactory.parseGeoLayout(FileUtils.readContentOfFileSafely(geoPath.absolutePathString()))
                    // If parsing, properties or imageAttr yields null, the safe-call chain skips
                    // this assignment.
                    feature?.properties?.imageAttr?.relativePath = relativePath
                    val geoFile = geoPath.asFile()
                    val geoJson = JSONUtils.toJson(feature)
                    // The file is replaced only when serialization returns a string. It is
                    // deleted, recreated and written with the full JSON text, in that order.
                    if (geoJson != null) {
                        geoFile.delete()
                        geoFile.createNewFile()
                        geoFile.writeText(geoJson)
                    }
                }
            }
        }
    }
}
