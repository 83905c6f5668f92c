/*
 * Holds the components of one opened document and picks a format plugin for a file path. After a
 * plugin opens a file, onDocumentOpen copies the document, its view and the view's renderer,
 * navigator and managers into the lateinit fields, so those fields throw if read before that call.
 * The view-size methods and setupDisplayMetrics forward to the view. The nested disk cache renders
 * pages to bitmaps, keys them by path, position and rotation, and returns them only if their shape
 * fits the display rect. The companion's static checks classify a path by asking each plugin's
 * accept in a fixed order.
 */
package com.vallezo.android.sdk.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.isApproximatelyEqual
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.ObjectLruCache
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.ReaderDocument
import com.vallezo.android.sdk.reader.api.ReaderDocumentFeatures
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderDrmManager
import com.vallezo.android.sdk.reader.api.ReaderHitTestManager
import com.vallezo.android.sdk.reader.api.ReaderNavigator
import com.vallezo.android.sdk.reader.api.ReaderPageDataProvider
import com.vallezo.android.sdk.reader.api.ReaderPagination
import com.vallezo.android.sdk.reader.api.ReaderPlugin
import com.vallezo.android.sdk.reader.api.ReaderPluginOptions
import com.vallezo.android.sdk.reader.api.ReaderRenderer
import com.vallezo.android.sdk.reader.api.ReaderRendererFeatures
import com.vallezo.android.sdk.reader.api.ReaderSearchManager
import com.vallezo.android.sdk.reader.api.ReaderTextStyleManager
import com.vallezo.android.sdk.reader.api.ReaderView
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.extension.close
import com.vallezo.android.sdk.reader.extension.safeRender
import com.vallezo.android.sdk.reader.plugins.caj.CajReaderPlugin
import com.vallezo.android.sdk.reader.plugins.chm.NeoChmReaderPlugin
import com.vallezo.android.sdk.reader.plugins.comic.ComicReaderPlugin
import com.vallezo.android.sdk.reader.plugins.djvu.NeoDjvuReaderPlugin
import com.vallezo.android.sdk.reader.plugins.epub.NeoEpubReaderPlugin
import com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin
import com.vallezo.android.sdk.reader.plugins.html.NeoHtmlReaderPlugin
import com.vallezo.android.sdk.reader.plugins.images.ImagesReaderPlugin
import com.vallezo.android.sdk.reader.plugins.markdown.NeoMarkdownReaderPlugin
import com.vallezo.android.sdk.reader.plugins.mobi.NeoMobiReaderPlugin
import com.vallezo.android.sdk.reader.plugins.msdoc.NeoMSDocReaderPlugin
import com.vallezo.android.sdk.reader.plugins.neopdf.NeoPdfReaderPlugin
import com.vallezo.android.sdk.reader.plugins.ppt.PPTReaderPlugin
import com.vallezo.android.sdk.reader.plugins.rtf.NeoRtfReaderPlugin
import com.vallezo.android.sdk.reader.plugins.template.TemplateReaderPlugin
import com.vallezo.android.sdk.reader.plugins.txt.NeoTxtReaderPlugin
import com.vallezo.engine.sdk.DisplayMetrics
import io.reactivex.rxjava3.core.Observable
import java.io.File
import kotlin.math.roundToInt

class Reader {

    lateinit var document: ReaderDocument
    lateinit var documentFeatures: ReaderDocumentFeatures
    lateinit var documentOptions: ReaderDocumentOptions
    /**
     * Nullable, unlike most parts, because onDocumentOpen accepts no DRM manager.
     */
    var drmManager: ReaderDrmManager? = null
    lateinit var hitTestManager: ReaderHitTestManager
    var pagination: ReaderPagination? = null
    var textStyleManager: ReaderTextStyleManager? = null
    var docThemeStyleData: DocThemeStyleData? = null
    var isEnabledApplyRevertColor = false
    lateinit var navigator: ReaderNavigator
    lateinit var pageDataProvider: ReaderPageDataProvider
    lateinit var plugin: ReaderPlugin
    lateinit var pluginOptions: ReaderPluginOptions
    lateinit var renderer: ReaderRenderer
    lateinit var rendererFeatures: ReaderRendererFeatures
    lateinit var searchManager: ReaderSearchManager
    lateinit var view: ReaderView

    /**
     * These strings start empty; in this class only onDocumentOpen sets documentPath and
     * getOrComputeDocumentMd5 sets documentMd5.
     */
    var docId: String = ""
    var documentPath: String = ""
    var bookName: String = ""
    var title: String = ""
    var documentMd5: String = ""
    var documentPasswordCache: String = ""
    /**
     * Placeholder size until initViewSize or updateViewSize stores the real one.
     */
    var viewSize: Size = Size(300, 400)

    fun appContext(): Context = ResManager.appContext

    /**
     * Built while this Reader is still being constructed; the cache only keeps the reference and
     * reads documentPath later, when keys are made.
     */
    var contentDiskCache: ReaderContentDiskCache = ReaderContentDiskCache(this)

    /**
     * Swallows and prints any Throwable from close, so teardown never throws, even when no
     * document was opened.
     */
    fun destroy() {
        try {
            close()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Returns "" while no path is set; otherwise hashes the whole file once and caches it, so
     * later calls skip the file read. If hashing yields null, documentMd5 stays empty and the next
     * call tries again.
     */
    fun getOrComputeDocumentMd5(): String {
        if (documentPath.isEmpty()) {
            return ""
        }
        if (documentMd5.isEmpty()) {
            documentMd5 = FileUtils.computeFullMD5Safely(documentPath) ?: ""
        }
        return documentMd5
    }

    /**
     * False until onDocumentOpen has assigned document; all other lateinit fields are set in that
     * same call.
     */
    fun isDocumentOpen(): Boolean = this::document.isInitialized

    /**
     * Stores a copy of size and resizes the view. Because view is lateinit, this throws if called
     * before onDocumentOpen.
     */
    fun initViewSize(size: Size) {
        val self = this
        self.viewSize = size.copy()
        view.updateViewSize(size)
        Debug.d(toSimpleNameString(), "initViewSize: $size, path=$documentPath")
    }

    /**
     * Order matters: view must be assigned before renderer, navigator, pagination and the
     * managers, which are all read from it, and renderer before rendererFeatures.
     */
    fun onDocumentOpen(
        path: String, plugin: ReaderPlugin,
        documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions,
        document: ReaderDocument, drmManager: ReaderDrmManager?
    ) {
        this.documentPath = path
        this.plugin = plugin
        this.documentOptions = documentOptions
        this.pluginOptions = pluginOptions
        this.document = document
        this.pageDataProvider = document.pageDataProvider
        this.drmManager = drmManager

        // view
        this.view = document.view
        this.renderer = view.renderer
        this.navigator = view.navigator
        this.pagination = view.pagination

        // features
        this.rendererFeatures = renderer.getRendererFeatures()
        this.textStyleManager = view.textStyleManager
        this.hitTestManager = view.readerHitTestManager
        this.searchManager = view.searchManager
        this.documentFeatures = document.documentFeatures
    }

    /**
     * Returns a new instance of the first plugin whose accept matches, so a path accepted by two
     * plugins goes to the one listed earlier. Returns null when none matches, the same paths for
     * which isSupport is false.
     */
    fun selectPlugin(path: String): ReaderPlugin? {
        return when {
            NeoPdfReaderPlugin.accept(path) -> NeoPdfReaderPlugin()
            PPTReaderPlugin.accept(path) -> PPTReaderPlugin()
            ImagesReaderPlugin.accept(path) -> ImagesReaderPlugin()
            CajReaderPlugin.accept(path) -> CajReaderPlugin()
            ComicReaderPlugin.accept(path) -> ComicReaderPlugin()
            NeoHtmlReaderPlugin.accept(path) -> NeoHtmlReaderPlugin()
            NeoMSDocReaderPlugin.accept(path) -> NeoMSDocReaderPlugin()
            NeoFBReaderPlugin.accept(path) -> NeoFBReaderPlugin()
            NeoEpubReaderPlugin.accept(path) -> NeoEpubReaderPlugin()
            NeoMobiReaderPlugin.accept(path) -> NeoMobiReaderPlugin()
            NeoTxtReaderPlugin.accept(path) -> NeoTxtReaderPlugin()
            NeoRtfReaderPlugin.accept(path) -> NeoRtfReaderPlugin()
            NeoChmReaderPlugin.accept(path) -> NeoChmReaderPlugin()
            NeoMarkdownReaderPlugin.accept(path) -> NeoMarkdownReaderPlugin()
            NeoDjvuReaderPlugin.accept(path) -> NeoDjvuReaderPlugin()
            TemplateReaderPlugin.accept(path) -> TemplateReaderPlugin()
            else -> null
        }
    }

    fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        view.setupDisplayMetrics(displayMetrics)
    }

    /**
     * Same as initViewSize apart from the log text; it also needs onDocumentOpen to have run
     * first.
     */
    fun updateViewSize(size: Size) {
        val self = this
        self.viewSize = size.copy()
        view.updateViewSize(size)
        Debug.d(toSimpleNameString(), "updateViewSize: $size")
    }

    companion object {

        /**
         * Disk LRU cache of rendered page bitmaps named "reader_content", capped at 3L * 1024 *
         * 1024 * 1024 = 3221225472; the Long literal keeps the product from overflowing Int.
         */
        class ReaderContentDiskCache(private val reader: Reader) :
            ObjectLruCache<DrawArgs, Bitmap>("reader_content", 3L * 1024 * 1024 * 1024) {

            init {
                safeKeyGenerator = SafeKeyGenerator()
            }

            /**
             * On a cache miss, renders the page into the bitmap held by args through safeRender,
             * then emits that same bitmap object.
             */
            override fun decode(args: DrawArgs): Observable<Bitmap> {
                return Observable.just(args)
                    .doOnNext { reader.safeRender(args) }
                    .map { args.bitmap }
            }

            /**
             * BitmapFactory.decodeFile returns null for a missing or unreadable file, and this
             * return type does not allow null.
             */
            override fun read(file: File): Bitmap {
                return BitmapFactory.decodeFile(file.absolutePath)
            }

            override fun write(resource: Bitmap, file: File): Boolean {
                return resource.save(file.absolutePath)
            }

            /**
             * Joins path, position and rotation with underscores; for path /a.pdf, position "3"
             * and rotation 90f the key is "/a.pdf_3_90.0", since a Float prints with a decimal
             * part.
             */
            fun getDiskCacheKey(positionString: String, rotation: Float): String {
                return "${reader.documentPath}_${positionString}_$rotation"
            }

            /**
             * Returns a cached bitmap sized for displayRect, or null when there is no entry, no
             * file, no valid bitmap, a different shape, or a bitmap smaller on both sides.
             */
            fun queryCacheBitmap(displayRect: RectF, cacheKey: String): Bitmap? {
                if (!hasCache(cacheKey)) {
                    return null
                }
                val cacheFile = getCacheFile(cacheKey)
                if (!FileUtils.isFileExist(cacheFile)) {
                    return null
                }
                val bitmap = read(File(cacheFile))
                if (!bitmap.isValid()) {
                    return null
                }
                // Rounds the rect to whole pixels; for example, 1079.6 x 1440.2 becomes 1080 x
                // 1440.
                val w = displayRect.width().roundToInt()
                val h = displayRect.height().roundToInt()
                // Aspect ratios are compared with a tolerance of 0.05. Example: a rect of 1080 x
                // 1440 (0.75) and a bitmap of 1200 x 1600 (0.75) match, while a bitmap of 1600 x
                // 1200 (1.33) does not.
                val isEqual = (w.toFloat() / h).isApproximatelyEqual(
                    bitmap.width.toFloat() / bitmap.height,
                    0.05f
                )
                if (!isEqual) {
                    return null
                }
                // One matching side is enough. A bitmap of 1080 x 1450 for a 1080 x 1440 rect
                // passes the ratio check and is returned unscaled.
                if (bitmap.width == w || bitmap.height == h) {
                    return bitmap
                }
                // Only scales down. In the 1200 x 1600 example the result is a new 1080 x 1440
                // bitmap; a 540 x 720 bitmap fails both checks and returns null.
                if (bitmap.width > w || bitmap.height > h) {
                    return Bitmap.createScaledBitmap(bitmap, w, h, true)
                }
                return null
            }

            companion object {
                const val MIN_DISK_CACHE_RENDER_TIME = 300L
            }
        }

        /**
         * Nine text formats map to TEXT_REFLOW; every other path, including unsupported ones, maps
         * to FIXED. Checks run in order, so a path that an earlier reflow plugin accepts stops
         * there.
         */
        fun getDocLayoutType(path: String): DocLayoutType {
            return when {
                NeoHtmlReaderPlugin.accept(path) -> DocLayoutType.TEXT_REFLOW
                NeoMSDocReaderPlugin.accept(path) -> DocLayoutType.TEXT_REFLOW
                NeoFBReaderPlugin.accept(path) -> DocLayoutType.TEXT_REFLOW
                NeoEpubReaderPlugin.accept(path) -> DocLayoutType.TEXT_REFLOW
                NeoMobiReaderPlugin.accept(path) -> DocLayoutType.TEXT_REFLOW
                NeoTxtReaderPlugin.accept(path) -> DocLayoutType.TEXT_REFLOW
                NeoRtfReaderPlugin.accept(path) -> DocLayoutType.TEXT_REFLOW
                NeoChmReaderPlugin.accept(path) -> DocLayoutType.TEXT_REFLOW
                NeoMarkdownReaderPlugin.accept(path) -> DocLayoutType.TEXT_REFLOW
                else -> DocLayoutType.FIXED
            }
        }

        /**
         * True for the same nine plugins that getDocLayoutType maps to TEXT_REFLOW. When adding a
         * reflow format, update both methods.
         */
        fun isReflowDoc(path: String): Boolean {
            return NeoHtmlReaderPlugin.accept(path)
                    || NeoMSDocReaderPlugin.accept(path)
                    || NeoFBReaderPlugin.accept(path)
                    || NeoEpubReaderPlugin.accept(path)
                    || NeoMobiReaderPlugin.accept(path)
                    || NeoTxtReaderPlugin.accept(path)
                    || NeoRtfReaderPlugin.accept(path)
                    || NeoChmReaderPlugin.accept(path)
                    || NeoMarkdownReaderPlugin.accept(path)
        }

        /**
         * The first plugin that accepts decides. Images and template return false, and paths no
         * listed plugin accepts, such as those only the comic plugin accepts, fall to else and
         * also return false.
         */
        fun isSharedReaderScheduler(path: String): Boolean {
            return when {
                NeoPdfReaderPlugin.accept(path) -> true
                PPTReaderPlugin.accept(path) -> true
                ImagesReaderPlugin.accept(path) -> false
                CajReaderPlugin.accept(path) -> true
                NeoHtmlReaderPlugin.accept(path) -> true
                NeoMSDocReaderPlugin.accept(path) -> true
                NeoFBReaderPlugin.accept(path) -> true
                NeoEpubReaderPlugin.accept(path) -> true
                NeoMobiReaderPlugin.accept(path) -> true
                NeoTxtReaderPlugin.accept(path) -> true
                NeoRtfReaderPlugin.accept(path) -> true
                NeoChmReaderPlugin.accept(path) -> true
                NeoMarkdownReaderPlugin.accept(path) -> true
                NeoDjvuReaderPlugin.accept(path) -> true
                TemplateReaderPlugin.accept(path) -> false
                else -> false
            }
        }

        /**
         * True when any of the sixteen plugins accepts the path; it lists the same plugins as
         * selectPlugin, so a supported path always yields a plugin there.
         */
        fun isSupport(path: String): Boolean {
            return NeoPdfReaderPlugin.accept(path)
                    || PPTReaderPlugin.accept(path)
                    || ImagesReaderPlugin.accept(path)
                    || CajReaderPlugin.accept(path)
                    || ComicReaderPlugin.accept(path)
                    || NeoHtmlReaderPlugin.accept(path)
                    || NeoMSDocReaderPlugin.accept(path)
                    || NeoFBReaderPlugin.accept(path)
                    || NeoEpubReaderPlugin.accept(path)
                    || NeoMobiReaderPlugin.accept(path)
                    || NeoTxtReaderPlugin.accept(path)
                    || NeoRtfReaderPlugin.accept(path)
                    || NeoChmReaderPlugin.accept(path)
                    || NeoMarkdownReaderPlugin.accept(path)
                    || NeoDjvuReaderPlugin.accept(path)
                    || TemplateReaderPlugin.accept(path)
        }

        /**
         * True only for the nine reflowable text formats. As in the other when blocks, the first
         * plugin that accepts a path decides the answer, so a path that a fixed-layout plugin
         * listed earlier accepts returns false.
         */
        fun supportConverter(path: String): Boolean {
            return when {
                NeoPdfReaderPlugin.accept(path) -> false
                PPTReaderPlugin.accept(path) -> false
                ImagesReaderPlugin.accept(path) -> false
                CajReaderPlugin.accept(path) -> false
                ComicReaderPlugin.accept(path) -> false
                NeoHtmlReaderPlugin.accept(path) -> true
                NeoMSDocReaderPlugin.accept(path) -> true
                NeoFBReaderPlugin.accept(path) -> true
                NeoEpubReaderPlugin.accept(path) -> true
                NeoMobiReaderPlugin.accept(path) -> true
                NeoTxtReaderPlugin.accept(path) -> true
                NeoRtfReaderPlugin.accept(path) -> true
                NeoChmReaderPlugin.accept(path) -> true
                NeoMarkdownReaderPlugin.accept(path) -> true
                NeoDjvuReaderPlugin.accept(path) -> false
                TemplateReaderPlugin.accept(path) -> false
                else -> false
            }
        }
    }
}
