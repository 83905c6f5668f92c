/*
 * Converts template descriptions (cover, template, document default, page config) into a common
 * TemplateJsonBean and back, copies each template's backing files into a document's own directory,
 * and works out page sizes. copyTemplateToDocumentDir picks a copy routine by content type: PDFs
 * are copied through a temporary file, while geo layouts pick their routine by layout type (asset
 * resource or image/vector file). getTemplateFilePath then decides where a page's content lives,
 * either the copied PDF, an imported PDF under the files dir, or a freshly written page JSON file.
 * Both updateByTemplateJson and updatePageConfigByTemplate rely on it. The object keeps no fields,
 * so the only shared state is the file system, and the copy must run before anything that expects
 * a doc-local file.
 */
package com.vallezo.android.sdk.universal.ui.data

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF

import androidx.annotation.WorkerThread

import com.bumptech.glide.Glide
import com.vallezo.android.sdk.base.data.ColorTheme
import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.SizeF
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.orientation
import com.vallezo.android.sdk.base.utils.AppFilePaths
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.data.common.data.template.TemplateData
import com.vallezo.android.sdk.data.common.path.CommonPaths
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.genericshape.FillAttr
import com.vallezo.android.sdk.genericshape.GeoFactory
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.genericshape.ImageAttr
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.utils.ColorUtils
import com.vallezo.android.sdk.replicator.note.bean.PaperBean
import com.vallezo.android.sdk.replicator.note.bean.SizeFormat
import com.vallezo.android.sdk.replicator.note.bean.TemplateResourceWrapper
import com.vallezo.android.sdk.replicator.note.db.model.CoverModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateResourceModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocModel
import com.vallezo.android.sdk.replicator.note.db.model.isCloud
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.doc.VirtualPageConfig

import java.io.File

import onyx.org.apache.commons.io.FileUtils as IOFileUtils
import com.vallezo.android.sdk.base.utils.AppFilePaths.filesDirRelativePath
import com.vallezo.android.sdk.base.utils.AppFilePaths.filesDirAbsolutePath

/**
 * 提供笔记常用的模板json转换, 比如json转pageContent, pageContent转json等
 */
object Templates {

    /**
     * Loads the color of the resource.
     *
     * @param thumbnailRelativePath The thumbnail path.
     * @return The color of the resource.
     */
    fun loadResourceColor(thumbnailRelativePath: String?): Int {
        // A null or empty path gives TRANSPARENT straight away, without touching Glide.
        if (thumbnailRelativePath.isNullOrEmpty()) return Color.TRANSPARENT
        return try {
            val resFile = TemplatePaths.templateResAbsolutePath(thumbnailRelativePath)
            // submit().get() blocks the caller until Glide has decoded the bitmap; any load or
            // decode failure lands in the catch and gives TRANSPARENT.
            val resBitmap = Glide.with(ResManager.appContext).asBitmap().load(resFile).submit().get()
            // The colour is two-valued: BLACK when ColorUtils judges the thumbnail dark, otherwise
            // TRANSPARENT. createTemplateModeByDecodeImage stores it as the resource fill colour.
            if (ColorUtils.isColorDark(resBitmap!!)) Color.BLACK else Color.TRANSPARENT
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
    }

    /**
     * Loads the color of the resource.
     *
     * @param bitmap The bitmap of the resource.
     * @return The color of the resource.
     */
    fun loadResourceColor(bitmap: Bitmap): Int {
        return try {
            // Same two-valued mapping as the path overload, applied to a bitmap already in memory;
            // an exception from ColorUtils also yields TRANSPARENT.
            if (ColorUtils.isColorDark(bitmap)) Color.BLACK else Color.TRANSPARENT
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
    }

    /**
     * Copies raw resource assets from assets directory to document resource directory.
     *
     * @param templateJsonBean The template json bean.
     * @param geoLayout The geo layout.
     */
    private fun copyResourceAsset(contentDocId: String, templateJsonBean: TemplateJsonBean, geoLayout: GeoLayout) {
        // Nothing happens unless the layout carries a resourceAttr with a resName.
        val layoutResAttr = geoLayout.properties.resourceAttr
        layoutResAttr?.resName?.let { resName ->
            val srcResPathInAssets = FileUtils.fileNameInAssets(ResManager.appContext, resName)
            // An empty result means the name was not found in assets, so the layout and bean are
            // left as they were.
            if (srcResPathInAssets.isEmpty()) {
                return@let
            }
            val dstResPath = Paths.append(TemplatePaths.docTemplateResDir(contentDocId), srcResPathInAssets).toAbsolutePath().toString()
            // An existing destination ends the work early, before the layout type, image attribute
            // and geoContent below are rewritten.
            if (FileUtils.isFileExist(dstResPath)) {
                return@let
            }

            FileUtils.copyAssetsFile(ResManager.appContext, srcResPathInAssets, dstResPath)
            // After the copy, the layout stops naming an asset and points at a file instead: an
            // SVG becomes LayoutVector and anything else becomes LayoutImage.
            geoLayout.properties.layoutType = if (FileExtensionUtils.isSvgFile(srcResPathInAssets)) {
                "LayoutVector"
            } else "LayoutImage"
            geoLayout.properties.imageAttr = ImageAttr().apply {
                // The image path is stored relative to the document directory rather than as an
                // absolute path.
                relativePath = Paths.relativePath(dstResPath, CommonPaths.appDocDir(contentDocId).toAbsolutePath().toString())
            }
            // The rewritten layout is serialized back into the bean so later readers see the
            // file-backed layout; an empty string is stored if toJson returns null.
            templateJsonBean.geoContent = JSONUtils.toJson(geoLayout) ?: ""
        }
    }

    /**
     * Copies the resources(svg/vector's source file, etc.) of the geo layout to document directory.
     *
     * @param docId The document id.
     * @param templateJsonBean The template json bean.
     */
    private fun copyGeoLayoutResources(docId: String, templateJsonBean: TemplateJsonBean) {
        // Unparseable geoContent or a missing layoutType ends the call with nothing copied.
        val geoLayout = GeoFactory.parseGeoLayout(templateJsonBean.geoContent) ?: return
        val curLayoutType = geoLayout.properties.layoutType ?: return
        // Layout types other than these three have no backing file and are ignored.
        when (curLayoutType) {
            "LayoutResVector" -> copyResourceAsset(docId, templateJsonBean, geoLayout)
            "LayoutVector", "LayoutImage" -> copyImageTemplateFile(docId, templateJsonBean, geoLayout)
        }
    }

    /**
     * Copy template file from template's relativePath to doc's localRelativePath.
     * If templateRelativePath invalid, find it from geoLayout.
     *
     * @param docId The document id.
     * @param templateJsonBean The template json bean.
     */
    private fun copyImageTemplateFile(docId: String, templateJsonBean: TemplateJsonBean, geoLayout: GeoLayout) {
        // The source is looked up first from the bean's relativePath, then from the layout's
        // imageAttr path. If neither exists, a warning is logged and nothing is copied.
        var resRelativePath = templateJsonBean.relativePath
        var srcAbsolutePath = TemplatePaths.searchTemplatePath(docId, resRelativePath)
        if (!FileUtils.isFileExist(srcAbsolutePath)) {
            resRelativePath = geoLayout.properties.imageAttr?.relativePath ?: ""
            srcAbsolutePath = TemplatePaths.searchTemplatePath(docId, resRelativePath)
            if (!FileUtils.isFileExist(srcAbsolutePath)) {
                Debug.w(Templates::class.java, "srcAbsolutePath not exist:$srcAbsolutePath")
                return
            }
        }

        // The destination is built from whichever relative path was found, and a file already
        // there is never overwritten.
        val docTemplateFile = TemplatePaths.docTemplateResAbsolutePath(resRelativePath, docId)
        val docTemplateExist = FileUtils.isFileExist(docTemplateFile)
        if (Debug.debug) {
            Debug.d(Templates::class.java, "image docTemplateFile:$docTemplateFile ,exist:$docTemplateExist")
        }
        if (docTemplateExist) {
            return
        }
        IOFileUtils.copyFile(File(srcAbsolutePath), File(docTemplateFile))
    }

    /**
     * Copies the PDF document to document directory.
     *
     * @param docId The document id.
     * @param templateJsonBean The template json bean.
     */
    private fun copyPdfTemplateFile(docId: String, templateJsonBean: TemplateJsonBean) {
        val resRelativePath = templateJsonBean.relativePath
        // A blank path means there is no PDF to copy.
        if (resRelativePath.isBlank()) return

        val docTemplateFile = TemplatePaths.docTemplateResAbsolutePath(resRelativePath, docId)
        val docTemplateExist = FileUtils.isFileExist(docTemplateFile)
        if (Debug.debug) {
            Debug.d(Templates::class.java, "pdf docTemplateFile:$docTemplateFile ,exist:$docTemplateExist")
        }
        if (docTemplateExist) {
            return
        }
        // The source is only looked up once the destination is known to be missing.
        var srcPath = TemplatePaths.templateResAbsolutePath(resRelativePath)
        // fall back to the cover resource directory
        if (!FileUtils.isFileExist(srcPath)) {
            // For example, "x/templateRes/a.pdf" becomes "x/coverRes/a.pdf"; replace swaps every
            // occurrence of the segment.
            srcPath = TemplatePaths.templateResAbsolutePath(resRelativePath.replace("templateRes", "coverRes"))
        }
        try {
            val srcFile = File(srcPath)
            if (!srcFile.exists()) {
                Debug.w(Templates::class.java, "pdf srcTemplateFile not exist:$srcPath")
                return
            }
            // The final name only appears through the rename, so the existence check above never
            // mistakes a half-written copy for a finished one.
            val tmpDstFile = File("${docTemplateFile}_")
            val dstFile = File(docTemplateFile)
            IOFileUtils.copyFile(srcFile, tmpDstFile)
            if (srcFile.length() == tmpDstFile.length()) {
                // 先复制到临时文件, 大小一致后再重命名
                tmpDstFile.renameTo(dstFile)
                if (Debug.debug) {
                    Debug.d(Templates::class.java, "pdf docTemplateFile copy done:$dstFile")
                }
            } else {
                // On a size mismatch the temporary file is removed and the call ends with no
                // document copy.
                FileUtils.deleteFile(tmpDstFile)
            }
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so callers get no signal that the copy failed.
            e.printStackTrace()
        }
    }

    /**
     * Copies template file to document directory.
     *
     * @param documentId The document id.
     * @param templateJsonBean The template json bean.
     */
    fun copyTemplateToDocumentDir(documentId: String, templateJsonBean: TemplateJsonBean?) {
        if (templateJsonBean == null) return // 可选模板, templateJsonBean可空.
        // Content that isImportPDF accepts is never copied; getTemplateFilePath resolves
        // "import_pdf" straight from the files dir instead.
        if (ContentConstants.isImportPDF(templateJsonBean.contentType)) return
        // Content types other than "pdf" and "geo_layout" copy nothing.
        when (templateJsonBean.contentType) {
            "pdf" -> copyPdfTemplateFile(documentId, templateJsonBean)
            "geo_layout" -> copyGeoLayoutResources(documentId, templateJsonBean)
        }
    }

    /**
     * Copies the template's files, then repoints the page at a local file. For "pdf" the target is
     * the document's copy; for other types the page's current contentPath is kept. The config and
     * box info change only when that file exists, so a failed copy leaves the page untouched.
     */
    fun copyVirtualPageTemplateAndUpdateConfig(documentId: String, virtualPage: VirtualPage, templateJsonBean: TemplateJsonBean?) {
        if (templateJsonBean == null) return
        copyTemplateToDocumentDir(documentId, templateJsonBean)

        val localPath = if (templateJsonBean.contentType == "pdf") {
            TemplatePaths.templateResAbsolutePath(templateJsonBean.relativePath, documentId)
        } else virtualPage.config.contentPath
        if (FileUtils.fileExist(localPath)) {
            virtualPage.config.contentPath = localPath
            virtualPage.updateBoxExtraInfo()
        }
    }

    /**
     * Builds a bean from a cover, or returns null for a null receiver. The resource type decides
     * the content type, and the fill colour decides the colour theme.
     */
    fun CoverModel?.coverModelToJsonBean(): TemplateJsonBean? {
        if (this == null) return null

        val templateJsonBean = TemplateJsonBean()
        templateJsonBean.uniqueId = uniqueId
        templateJsonBean.relativePath = templateResourceWrapper.curRelativePath
        templateJsonBean.contentType = getContentTypeFromResourceType(templateResourceWrapper.curResourceType)
        templateJsonBean.geoContent = JSONUtils.toJson(this.loadGeoLayoutFromCoverModel()) ?: ""
        // An empty contentPageId falls back to the cover's own uniqueId.
        templateJsonBean.contentPageId = this.contentPageId.ifEmpty { this.uniqueId }
        templateJsonBean.resourceId = templateResourceWrapper.curResource?.uniqueId ?: ""
        templateJsonBean.sizeFormat = this.sizeFormat
        templateJsonBean.colorTheme = ColorTheme.getThemeFromColor(templateResourceWrapper.curFillColor)
        return templateJsonBean
    }

    /**
     * A null cover gives an empty RectF; otherwise the size comes from its size format and
     * orientation.
     */
    fun CoverModel?.coverTemplateRect(): RectF {
        if (this == null) return RectF()
        return computePageRect(templateResourceWrapper, sizeFormat, orientation)
    }

    /**
     * Reads the image's dimensions and wraps the file in a new custom template with a single
     * "picture" resource. The colour lookup blocks on Glide, so this runs off the main thread.
     */
    @WorkerThread
    fun createTemplateModeByDecodeImage(path: String): TemplateModel {
        val size = Size()
        // Only the dimensions are read into size; they become the resource rectangle and decide
        // the orientation.
        BitmapUtils.decodeBitmapSizeSupportExif(path, size)
        val templateRect = size.toRectF()
        val fileName = FileUtils.getFileName(path)
        val resourceModel = TemplateResourceModel().apply {
            this.uniqueId = UUIDUtils.shortUUID()
            this.source = 1
            // relativePath is stored relative to the files dir, while thumbnailRelativePath keeps
            // the path exactly as passed in.
            this.relativePath = path.filesDirRelativePath()
            this.resourceType = "picture"
            this.thumbnailRelativePath = path
            this.resRect = templateRect.copy()
            this.fillColor = loadResourceColor(path)
        }
        val templateModel = TemplateModel().apply {
            this.uniqueId = UUIDUtils.shortUUID()
            this.title = FileUtils.getFileBaseName(fileName)
            this.categoryId = "CUSTOM"
            // contentPageId equals the template's own id, matching the fallback used when
            // converting to a bean.
            this.contentPageId = this.uniqueId
            this.resourceIdList = mutableListOf(resourceModel.uniqueId)
            this.source = 1
            this.orientation = templateRect.orientation.value
            this.templateResourceWrapper = TemplateResourceWrapper().apply {
                this.templateUniqueId = TemplateResourceWrapper.generateResourceId(categoryId, uniqueId)
                this.resourceList = mutableListOf(resourceModel)
            }
            // CUSTOM makes computePageRect size the page from this image's aspect ratio instead of
            // a fixed paper size.
            this.sizeFormat = SizeFormat.CUSTOM.name
        }
        return templateModel
    }

    /**
     * 解析页面的内容
     *
     * @param pageConfig 页面配置
     *
     * @return 返回页面内容
     */
    fun readPageContent(pageConfig: VirtualPageConfig): String {
        return readContentForType(pageConfig.contentType, pageConfig.contentPath)
    }

    /**
     * 解析页面内容
     *
     * @param contentType 页面内容类型
     * @param contentPath 页面内容路径
     *
     * @return 返回页面内容
     */
    fun readContentForType(contentType: String, contentPath: String): String {
        // PDF content types have no text to read, so "" is returned without opening the path.
        return when (contentType) {
            "pdf", "import_pdf" -> ""  // pdf不需要填充内容
            else -> FileUtils.readContentOfFileSafely(contentPath)
        }
    }

    /**
     * 将页面的content写入模板json文件
     *
     * @param docUniqueId 页面所归属的doc的id
     * @param pageUniqueId 页面的id
     * @param jsonString 页面的content
     *
     * @return 返回json文件的绝对路径, content为null时返回空字符串
     */
    fun writePageTemplateJson(docUniqueId: String, pageUniqueId: String, jsonString: String?): String {
        // Any old file is deleted first, so a null jsonString leaves no file behind and returns
        // "". An empty string, as getTemplateFilePath passes, writes an empty file and returns its
        // path.
        val pageJsonFilePath = TemplatePaths.appDocPageTemplateJsonPath(docUniqueId, pageUniqueId)
        val file = Paths.asFile(pageJsonFilePath)
        file.delete()
        if (jsonString == null) {
            return ""
        }
        file.createNewFile()
        file.writeText(jsonString)
        return file.absolutePath
    }

    /**
     * 将资源的ResourceType 转成Page的ContentType
     *
     * @param resourceType 资源的类型
     *
     * @return 返回内容类型的字符串描述
     */
    fun getContentTypeFromResourceType(resourceType: String): String {
        // Only "pdf" stays "pdf"; every other resource type, such as "picture" or "vector", maps
        // to "geo_layout".
        return when (resourceType) {
            "pdf" -> "pdf"
            else -> "geo_layout"
        }
    }

    /**
     * Rebuilds a bean from the document's stored default template, or returns null when there is
     * none. The stored path is turned into a files-dir-relative path for the bean and an absolute
     * path for reading content, so geoContent is "" for PDF types.
     */
    fun VirtualDocModel?.getDefaultTemplate(): TemplateJsonBean? {
        val defaultTemplate = this?.defaultTemplate ?: return null
        return TemplateJsonBean().apply {
            this.uniqueId = defaultTemplate.contentId
            this.contentType = defaultTemplate.contentType
            this.relativePath = defaultTemplate.contentRelativePath.filesDirRelativePath()
            this.contentPageId = defaultTemplate.contentPageId
            this.resourceId = defaultTemplate.resourceId
            this.sizeFormat = defaultTemplate.sizeFormat
            this.colorTheme = defaultTemplate.colorTheme
            this.geoContent = readContentForType(defaultTemplate.contentType,
                defaultTemplate.contentRelativePath.filesDirAbsolutePath())
        }
    }

    /**
     * 获取模板资源文件路径
     *
     * @param templateJsonBean 模板json
     *
     * @return 模板资源文件路径
     */
    fun getTemplateFilePath(templateJsonBean: TemplateJsonBean?, docId: String, pageId: String): String {
        // Returns the absolute path that a page's content should come from, writing a page JSON
        // file when the content is a geo layout.
        if (templateJsonBean == null) {
            // 如果为null,那说明不从模板进行创建。而是传进来一个空的page内容
            return writePageTemplateJson(docId, pageId, "")
        }
        // "pdf" resolves to the document-local copy made by copyPdfTemplateFile, "import_pdf"
        // resolves to the absolute files-dir path, and every other type writes geoContent to the
        // page's JSON file.
        return when (templateJsonBean.contentType) {
            "pdf" -> TemplatePaths.templateResAbsolutePath(templateJsonBean.relativePath, docId)
            "import_pdf" -> {
                templateJsonBean.relativePath.filesDirAbsolutePath()
            }
            else -> writePageTemplateJson(docId, pageId, templateJsonBean.geoContent)
        }
    }

    /**
     * Maps a bean back to a resource type, roughly reversing getContentTypeFromResourceType. PDFs
     * give "pdf", image and vector layouts give "picture", asset layouts give "vector", and other
     * layouts give "dynamic". A null bean or unparseable geoContent gives "".
     */
    fun TemplateJsonBean?.getTemplateResourceType(): String {
        if (this == null) return ""
        if (ContentConstants.isPDF(this.contentType)) return "pdf"
        val geoLayout = GeoFactory.parseGeoLayout(geoContent) ?: return ""
        return when (geoLayout.properties.layoutType) {
            "LayoutImage", "LayoutVector" -> "picture"
            "LayoutResVector" -> "vector"
            else -> "dynamic"
        }
    }

    /**
     * 获取Page按orientation摆放后的size
     */
    fun computePageRect(templateResourceWrapper: TemplateResourceWrapper, format: String, orientation: Int): RectF {
        // Only a size format name of CUSTOM uses the resource rectangle, scaling it to A4 width
        // and ignoring orientation. Every other format takes the format's paper size and swaps
        // width and height when the orientation is not portrait.
        val paperSize = SizeF()
        val sizeFormat = SizeFormat.safetyValueOf(format)
        if (sizeFormat == SizeFormat.CUSTOM) {
            paperSize.width = templateResourceWrapper.curResRect.width()
            paperSize.height = templateResourceWrapper.curResRect.height()
            // Height is scaled before width is overwritten, because it needs the original width.
            // Example: a 1000x1500 resource and A4 width W give a height of W/1000*1500 = 1.5W.
            paperSize.height = SizeFormat.A4.size.width / paperSize.width * paperSize.height
            paperSize.width = SizeFormat.A4.size.width.toFloat()
        } else {
            paperSize.width = if (Orientation.isPortrait(orientation)) {
                sizeFormat.size.width.toFloat()
            } else {
                sizeFormat.size.height.toFloat()
            }
            paperSize.height = if (Orientation.isPortrait(orientation)) {
                sizeFormat.size.height.toFloat()
            } else {
                sizeFormat.size.width.toFloat()
            }
        }

        return RectF(0F, 0F, paperSize.width, paperSize.height)
    }

    /**
     * Builds a layout from the cover's current resource: "vector" becomes an asset-named layout
     * and "picture" becomes a vector or image layout. Any other type returns null before a fill is
     * set.
     */
    fun CoverModel.loadGeoLayoutFromCoverModel(): GeoLayout? {
        val relativePath = templateResourceWrapper.curRelativePath
        val geoLayout = when (templateResourceWrapper.curResourceType) {
            "vector" -> {
                GeoLayout.createResVectorGeoLayout(templateResourceWrapper.curResName)
            }
            "picture" -> {
                // The SVG test ignores case, and only cloud covers get a vector layout; local SVGs
                // become image layouts.
                if (isCloud() && relativePath.endsWith("svg", true)) {
                    GeoLayout.createVectorGeoLayout(relativePath)
                } else GeoLayout.createImageGeoLayout(relativePath)
            }
            else -> null
        } ?: return null

        // The fill colour comes from the current resource, the same value that sets the bean's
        // colour theme.
        geoLayout.properties.fillAttr = FillAttr().apply {
            color = templateResourceWrapper.curFillColor
        }
        return geoLayout
    }

    /**
     * Turns a page config back into a bean, or returns null for a null receiver. The path becomes
     * files-dir relative and geoContent is read from the page's content file, or is "" for PDF
     * types.
     */
    fun VirtualPageConfig?.pageConfigToTemplateJson(): TemplateJsonBean? {
        if (this == null) {
            return null
        }
        return TemplateJsonBean().apply {
            this.uniqueId = this@pageConfigToTemplateJson.contentId
            this.contentType = this@pageConfigToTemplateJson.contentType
            this.relativePath = this@pageConfigToTemplateJson.contentPath.filesDirRelativePath()
            this.contentPageId = this@pageConfigToTemplateJson.contentPageId
            this.sizeFormat = this@pageConfigToTemplateJson.sizeFormat.name
            this.colorTheme = this@pageConfigToTemplateJson.colorTheme
            this.geoContent = readPageContent(this@pageConfigToTemplateJson)
        }
    }

    fun TemplateModel?.paperTemplateRect(): RectF {
        if (this == null) return RectF()
        return computePageRect(templateResourceWrapper, sizeFormat, orientation)
    }

    /**
     * Mirrors coverModelToJsonBean for templates. The optional geoLayout is handed to
     * loadGeoLayoutFromTemplateModel, which is reached through the TemplateModel companion scope
     * opened by with(TemplateModel).
     */
    fun TemplateModel?.templateModelToJsonBean(geoLayout: GeoLayout? = null): TemplateJsonBean? {
        if (this == null) return null

        val templateJsonBean = TemplateJsonBean()
        templateJsonBean.uniqueId = uniqueId
        templateJsonBean.relativePath = templateResourceWrapper.curRelativePath
        templateJsonBean.contentType = getContentTypeFromResourceType(templateResourceWrapper.curResourceType)
        templateJsonBean.geoContent = JSONUtils.toJson(with(TemplateModel) {
            this@templateModelToJsonBean.loadGeoLayoutFromTemplateModel(geoLayout)
        }) ?: ""
        templateJsonBean.contentPageId = this.contentPageId.ifEmpty { this.uniqueId }
        templateJsonBean.resourceId = templateResourceWrapper.curResource?.uniqueId ?: ""
        templateJsonBean.sizeFormat = this.sizeFormat
        templateJsonBean.colorTheme = ColorTheme.getThemeFromColor(templateResourceWrapper.curFillColor)
        return templateJsonBean
    }

    /**
     * Returns null when the template is null or its computed rectangle is empty, for example when
     * a CUSTOM resource has zero height.
     */
    fun TemplateModel?.toPaperBean(geoLayout: GeoLayout? = null): PaperBean? {
        val templateJsonBean = this.templateModelToJsonBean(geoLayout) ?: return null
        val size = paperTemplateRect()
        if (size.isEmpty) return null
        return PaperBean(templateJsonBean, size)
    }

    /**
     * Fills the receiver in place and returns it. docId is passed as both the document and the
     * page id, so a geo layout's JSON is written under a page id equal to docId.
     */
    fun TemplateData.updateByTemplateJson(templateJsonBean: TemplateJsonBean, contentPageSize: RectF, docId: String): TemplateData {
        this.contentId = templateJsonBean.uniqueId
        this.contentPageId = templateJsonBean.contentPageId
        this.contentType = templateJsonBean.contentType
        this.contentPageSize = contentPageSize
        this.contentRelativePath = getTemplateFilePath(templateJsonBean,
            docId, docId).filesDirRelativePath()
        this.resourceId = templateJsonBean.resourceId
        this.sizeFormat = templateJsonBean.sizeFormat
        this.colorTheme = templateJsonBean.colorTheme
        return this
    }

    /**
     * Repoints a page at a template and returns the same config. With a null bean the page gets an
     * empty JSON file, the ids and type become "", the colour theme becomes 0, and the size format
     * comes from safetyValueOf(null).
     */
    fun VirtualPageConfig.updatePageConfigByTemplate(templateJsonBean: TemplateJsonBean?, docId: String): VirtualPageConfig {
        this.contentPath = getTemplateFilePath(templateJsonBean, docId, this.pageId)
        this.contentPageId = templateJsonBean?.contentPageId ?: ""
        this.contentType = templateJsonBean?.contentType ?: ""

        this.contentId = templateJsonBean?.uniqueId ?: ""
        this.colorTheme = templateJsonBean?.colorTheme ?: 0
        this.sizeFormat = SizeFormat.safetyValueOf(templateJsonBean?.sizeFormat)
        return this
    }
}
