/*
 * A WebView that loads a bundled editor page and renders note text shapes with it in two ways. The
 * companion builds a standalone HTML document from a ShapeTextStyle, with inline CSS and an
 * optional @font-face rule. loadContent instead packs ordered editor actions and the content into
 * EditorInputData and passes them to RE.init in the loaded page. ready becomes true only in
 * onPageFinished, so callers can check isReady or set a page-finish callback before loading
 * content. When page script calls onInitFinish through the editor bridge, a visual-state request
 * is posted, and the registered VisualStateCallback fires once for that request.
 */
package com.vallezo.android.sdk.note.common.data.text

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.vallezo.android.sdk.base.data.font.FontInfo
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.runInUI
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextAlignType
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

import io.reactivex.rxjava3.core.Scheduler

import onyx.org.apache.commons.io.FilenameUtils

import org.apache.commons.lang3.StringUtils

@SuppressLint("JavascriptInterface")
class TextRender(context: Context) : WebView(context, null, 0) {

    /**
     * One-shot listener: requestVisualState notifies it once and then clears it.
     */
    interface VisualStateCallback {
        fun onComplete();
    }

    companion object {

        /**
         * Shared by every TextRender instance and holds the style block built by loadEditorCss, so
         * the CSS assets are read on the first call only.
         */
        private var cachedCss: String? = null

        /**
         * Returns a style attribute fragment, with a leading space, holding the line height, the
         * pixel font size, the font family and the alignment, plus vertical-rl writing mode for
         * vertical text. For example, alignType 2 gives text-align:center. A null fontFamily is
         * appended as the text null.
         */
        fun buildStyleAttribute(textStyle: ShapeTextStyle, fontFamily: String?): String {
            val textSize = TextRenderUtil.getRenderSize(ResManager.appContext, textStyle.textSize)
            val builder: StringBuilder = StringBuilder()
            builder.append("line-height:").append(TextRenderUtil.getLineHeight(textStyle.textSpacing)).append(";")
            builder.append("font-size:").append(textSize).append("px;")
            builder.append("font-family:'").append(fontFamily).append("';")
            builder.append("text-align:").append(alignTypeToCss(textStyle.alignType)).append(";")
            if (textStyle.isVertical) {
                builder.append(" writing-mode: vertical-rl;")
            }
            return " style=\"" +  builder + "\""
        }

        fun buildFontFaceCss(fontFamily: String, fontPath: String): String {
            return "@font-face {font-family: '" + fontFamily + "';src: url('file://" + fontPath + "');}"
        }

        /**
         * Builds a whole page: the inlined editor CSS, an optional font-face rule, a body sized to
         * the shape's render width and height, and a main div wrapping the editor div. The text
         * goes into the editor div as raw HTML, without escaping.
         */
        fun buildHtml(textStyle: ShapeTextStyle, text: String): String {
            var text = text
            if (StringUtils.isNotBlank(text)) {
                // The literal regex matches only the exact lowercase form, so variants such as
                // <BR> or <br > pass through unchanged.
                text = text.replace("<br>".toRegex(), "<br/>")
            }

            val builder: StringBuilder = StringBuilder()
            var fontFamily = ""
            var css = ""
            // The family name is the font file's base name, so /fonts/Serif.ttf gives Serif. The
            // same name goes into both the @font-face rule and the editor div's font-family, so
            // the two match. Without a font face, both stay empty.
            if (textStyle.fontFace.isNotBlank()) {
                fontFamily = FilenameUtils.getBaseName(textStyle.fontFace)
                css = buildFontFaceCss(fontFamily, textStyle.fontFace!!)
            }
            // The body gets both a fixed size and a minimum size equal to the shape's render size.
            val width = TextRenderUtil.getRenderSize(ResManager.appContext, textStyle.textWidth)
            val height = TextRenderUtil.getRenderSize(ResManager.appContext, textStyle.textHeight)
            val widthStyle = "width: " + width + "px;";
            val minWidthStyle = "min-width: " + width + "px;";
            val heightStyle = "height: " + height + "px;";
            val minHeightStyle = "min-height: " + height + "px;";
            // The orientation word becomes the editor div's class attribute.
            val orientation = if (textStyle.isVertical) "vertical" else "horizontal"
            builder.append("<html>\n")
                    .append("                          <head>\n")
                    .append("                            <meta name=\"viewport\" content=\"user-scalable=no,initial-scale=1,width=device-width\"/>\n")
                    .append("                            <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>\n")
                    .append("                        ")
                    .append(loadEditorCss())
                    .append(" <style> ").append(css).append("</style> ")
                    .append(" </head>\n")
                    .append("                          <body style=\"" + widthStyle + heightStyle + minWidthStyle + minHeightStyle + "\">\n")
                    .append("                            <div id=\"main\"style=\"" + buildContainerStyle(textStyle) + "\">\n")
                    .append("                              <div id=\"editor\" class=\"" + orientation + "\"" + buildStyleAttribute(textStyle, fontFamily) + ">").append(text).append("</div>\n")
                    .append("                            </div>\n")
                    .append("                          </body>\n")
                    .append("                        </html>\n")
                    .append("                   ")
            return builder.toString()
        }

        /**
         * In a row flex container, flex-end pushes vertical text to the right edge, while
         * horizontal text stays at the start.
         */
        private fun buildContainerStyle(textStyle: ShapeTextStyle): String {
            val horizontalStyle = "display: flex; justify-content: flex-start;"
            val verticalStyle = "display: flex; justify-content: flex-end;"

            return if (textStyle.isVertical) verticalStyle else horizontalStyle;
        }

        /**
         * load css only once
         */
        private fun loadEditorCss(): String {
            // Even with both assets missing, the built string still contains the style tags, so it
            // is never blank and later calls always take this early return.
            cachedCss?.takeIf { StringUtils.isNotBlank(it) }?.let {
                return it
            }

            val normalizer = "css/normalizer.css"
            val editor = "css/editor.css"
            val normalizerLines: List<String>? = FileUtils.readAssetsContent(ResManager.appContext, normalizer)
            val editorLines: List<String>? = FileUtils.readAssetsContent(ResManager.appContext, editor)
            val builder: StringBuffer = StringBuffer()
            builder.append("<style type=\"text/css\">")
            // A null list, meaning the asset could not be read, is skipped. Each line is prefixed
            // with a newline to keep the original line breaks.
            normalizerLines?.forEach { line ->
                builder.append("\n").append(line)
            }
            editorLines?.forEach { line ->
                builder.append("\n").append(line)
            }
            builder.append("</style>")
            cachedCss = builder.toString()
            return cachedCss ?: ""
        }

        /**
         * Any value other than 0, 1 or 2 gives an empty string, which leaves the text-align
         * declaration empty.
         */
        fun alignTypeToCss(alignType: Int): String {
            when (alignType)  {
                0 -> return "left"
                1 -> return "right"
                2 -> return "center"
                else ->  return ""
            }
        }
    }

    private val spaceEntity = "&#x0020;"
    /**
     * Created lazily by the IOScheduler getter.
     */
    private var ioScheduler: Scheduler? = null
    private var visualStateCallback: VisualStateCallback? = null
    /**
     * Runs on the next page finish only, then it is dropped.
     */
    private var pageFinishCallback: Runnable? = null
    /**
     * Set to true by onPageFinished and read through isReady.
     */
    private var ready = false
    /**
     * Maps a font family name to its font info and is supplied by setFontMap. While it is null,
     * both font helpers add no font actions.
     */
    private var fontMap: Map<String, FontInfo>? = null
    private val editorUrl = "file:///android_asset/richEditor.html"
    /**
     * Each request takes the next id, starting at 1000, so a completion can be matched to its own
     * request.
     */
    private var visualStateRequestId = 1000

    /**
     * Does nothing when no listener is set. Otherwise it posts a request for the next frame that
     * reflects the current DOM. Only a completion whose id equals this request's id notifies the
     * listener, so completions of earlier requests are ignored.
     */
    private fun requestVisualState() {
        if (visualStateCallback == null) {
            return
        }
        // Post-increment: the first request uses 1000 and leaves the counter at 1001.
        val requestId = visualStateRequestId++.toLong()
        postVisualStateCallback(requestId, object : WebView.VisualStateCallback() {
            override fun onComplete(completedId: Long) {
                if (requestId == completedId) {
                    Debug.d(this::class.java, "requestVisualState complete, id: ${completedId}")
                    // The listener is cleared after firing, so a later init finish does not notify
                    // it again.
                    visualStateCallback!!.onComplete()
                    visualStateCallback = null
                }
            }
        })
    }

    init {
        isVerticalScrollBarEnabled = false;
        isHorizontalScrollBarEnabled = false;
        overScrollMode = OVER_SCROLL_NEVER
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.allowFileAccess = true
        // A minimum of 1 lets very small shape text render at its real size instead of being
        // raised to a default floor.
        settings.minimumFontSize = 1
        settings.minimumLogicalFontSize = 1
        settings.textZoom = 100
        webChromeClient = WebChromeClient()
        webViewClient = createWebViewClient()
        // Page script sees this object as editor. Bridge methods run on a WebView background
        // thread, so onInitFinish moves to the UI thread before using the view.
        addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun onInitFinish(success: Boolean) {
                runInUI {
                    requestVisualState()
                }
            }
        }, "editor")
        // Loading starts during construction, and onPageFinished for this load sets ready.
        loadUrl(editorUrl)
    }

    /**
     * Marks the view ready, then runs the pending page-finish callback once and clears it so it
     * does not run again.
     */
    fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                ready = true
                pageFinishCallback?.run()
                pageFinishCallback = null
            }
        }
    }

    private fun addBaseFontFamily(data: EditorInputData, fontPath: String) {
        if (StringUtils.isBlank(fontPath)) {
            data.addAction("setBaseFontFamily", "", "")
            return
        }
        fontMap?.let {
            for ((key, value) in it) {
                if (value.filePath == fontPath) {
                    data.addAction("setBaseFontFamily", key, "file://" + fontPath)
                    break
                }
            }
        }
    }


    /**
     * Names missing from fontMap are logged and skipped, and return@forEach continues with the
     * next name instead of ending the loop.
     */
    private fun addCustomFontFamilies(data: EditorInputData, fonts: List<String>) {
        fonts.forEach {
            val fontInfo = fontMap?.get(it)
            if (fontInfo == null) {
                Debug.e(TextRender::class.java, "fontInfo not exists, fontFamily: ${it}")
                return@forEach
            }
            val fontTypeName = fontInfo.fontTypeName.safelyGetStr()
            data.addAction("setCustomFontFamilyWithUrl", it, fontInfo.filePath, fontTypeName)
        }
    }

    fun getFontMap(): Map<String, FontInfo>? {
        return fontMap
    }

    /**
     * Built on first access from a new single-thread manager, then reused.
     */
    val IOScheduler: Scheduler
        get() {
            if (ioScheduler == null) {
                ioScheduler = RxScheduler.newSingleThreadManager().observeOn
            }
            return ioScheduler!!
        }

    fun isReady(): Boolean {
        return ready
    }

    /**
     * Loading an empty document replaces the editor page. clearCache(false) clears only the
     * in-memory cache and keeps disk files.
     */
    fun clear() {
        loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
        clearFormData()
        clearCache(false)
        clearView()
        clearHistory()
        clearDisappearingChildren()
        destroyDrawingCache()
        freeMemory()
    }

    /**
     * Returns without effect when the shape has no text style. Otherwise the actions are added in
     * order: fonts, input disabled, orientation, alignment, font size, line height, container size
     * and unit scale. All of them go to the page in a single RE.init call together with the
     * content.
     */
    fun loadContent(textShape: Shape, content: String?, fontList: List<String>) {
        val style = textShape.textStyle ?: return
        val rect = textShape.originRect
        val data = EditorInputData()
        addBaseFontFamily(data, style.fontFace.toString())
        addCustomFontFamilies(data, fontList)
        data.addAction("setInputEnabled", false)
        data.addAction("setBaseOrientation", style.orientation, 0)
        data.addAction("setContainerTextAlign", ShapeTextAlignType.toString(style.alignType))
        // The font size is sent as the raw textSize with a px suffix, so 24 gives 24px. The
        // container size, by contrast, goes through getRenderSize.
        data.addAction("setBaseFontSize", style.textSize.toString() + "px")
        data.addAction("setBaseLineHeight", TextRenderUtil.getLineHeight(style.textSpacing))
        // The container size comes from the shape's original rectangle, converted by getRenderSize
        // and sent with px units.
        val widthPx = TextRenderUtil.getRenderSize(context, rect.width())
        val heightPx = TextRenderUtil.getRenderSize(context, rect.height())
        data.addAction("setContainerSize", widthPx.toString() + "px", heightPx.toString() + "px")
        data.addAction("setScale", 1, 1)
        data.content = content
        // The script result is ignored. The view learns that the page is ready only through the
        // bridge's onInitFinish, if the page calls it.
        evaluateJavascript("RE.init(" + data.toJson() + ", true)", null)
    }

    fun setFontMap(fontMap: Map<String, FontInfo>) {
        this.fontMap = fontMap
    }

    fun setPageFinishCallback(pageFinishCallback: Runnable?) {
        this.pageFinishCallback = pageFinishCallback
    }

    /**
     * Must be set before onInitFinish arrives to be notified, and it is cleared after one
     * notification.
     */
    fun setVisualStateCallback(visualStateCallback: VisualStateCallback?) {
        this.visualStateCallback = visualStateCallback
    }

}
