package com.vallezo.android.sdk.textbox.widget

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ActionMode
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.util.Consumer
import androidx.core.view.GestureDetectorCompat

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.encodeToBase64
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isStylusTouchType
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.common.data.text.EditorInputData
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.textbox.data.EditorCursor
import com.vallezo.android.sdk.textbox.data.EditorLayoutInfo
import com.vallezo.android.sdk.textbox.data.EditorStyleInfo
import com.vallezo.android.sdk.textbox.data.TextBoxInitArgs
import com.vallezo.android.sdk.textbox.event.EditorFontLoadEvent
import com.vallezo.android.sdk.textbox.event.EditorLoadFontResultEvent
import com.vallezo.android.sdk.textbox.event.SelectionChangeEvent
import com.vallezo.android.sdk.textbox.listener.ActionModeCallbackWrapper
import com.vallezo.android.sdk.textbox.listener.FinishEventObserver
import com.vallezo.android.sdk.textbox.listener.RichEditorGestureListener
import com.vallezo.android.sdk.textbox.mode.TextBoxMode
import com.vallezo.android.sdk.textbox.richtext.RichTextRun

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import kotlin.math.abs
import kotlin.math.min

open class RichEditor : WebView {

    /**
     * Set only in onPageFinished. While it is false, exec keeps deferring every command.
     */
    private var ready = false
    /**
     * The last HTML known on the Kotlin side. setHtml and init(args) set it right away, and
     * content callbacks from the page replace it.
     */
    private var html: String? = null

    private var textChangeListener: OnTextChangeListener? = null
    private var initialLoadListener: AfterInitialLoadListener? = null
    private var editorInitListener: OnEditorInitListener? = null

    private var gestureDetector: GestureDetectorCompat? = null
    private var gestureListener: RichEditorGestureListener? = null
    private var finishObserver: FinishEventObserver? = null

    private var eventBusHolder: EventBusHolder? = null
    private var layoutInfo : EditorLayoutInfo? = null
    /**
     * 0 means horizontal layout and any other value means vertical (see isVertical). Only
     * setEditorOrientation changes it.
     */
    private var orientation: Int = 0
    /**
     * While true, dispatchWindowFocusChanged reports focus as lost whatever the real window focus
     * is.
     */
    private var subMenuShown = false

    /**
     * Checked by isTouchHandled to decide whether touches reach the gesture detector.
     */
    private var movable = true
    private var actionMode: ActionMode? = null
    /**
     * Captured in onCreateInputConnection so callers can reach the IME connection; clear() drops
     * it.
     */
    private var inputConnection: InputConnection? = null
    var mode: TextBoxMode? = null
    /**
     * Updated from each accepted state report in stateCheck, and reset to null by init(args).
     */
    var cursor: EditorCursor? = null
    /**
     * An empty rect makes the bridge ignore onEditorSizeChanged. Its width and height also cap the
     * sizes that adjustEditorHeight/adjustEditorWidth grow to.
     */
    var limitRect = RectF()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * defStyleAttr is not forwarded; android.R.attr.webViewStyle is always used. init() runs from
     * this constructor, so a subclass override of init or createWebviewClient runs before the
     * subclass's own property initializers.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, android.R.attr.webViewStyle) {
        init()
    }

    /**
     * onTextChange receives the HTML stripped by callback. onTextSizeChange is called by
     * processLayoutChange only when the layout actually changed while the view is shown.
     */
    interface OnTextChangeListener {
        fun onTextChange(text: String?)
        fun onTextSizeChange(layoutInfo: EditorLayoutInfo?)
    }

    /**
     * Intercepts navigations to the two custom schemes so the page can report without leaving the
     * editor. The raw URL is matched, but the decoded URL, scheme prefix included, is passed on.
     */
    inner class EditorWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val decode = Uri.decode(url)
            // An index of 0 means the URL starts with the scheme.
            if (TextUtils.indexOf(url, CALLBACK_SCHEME) == 0) {
                callback(decode)
                return true
            } else if (TextUtils.indexOf(url, STATE_SCHEME) == 0) {
                stateCheck(decode)
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            val decode = Uri.decode(url)
            if (TextUtils.indexOf(url, CALLBACK_SCHEME) == 0) {
                callback(decode)
                return true
            } else if (TextUtils.indexOf(url, STATE_SCHEME) == 0) {
                stateCheck(decode)
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView, url: String) {
            // Any page other than EDITOR_URL finishing resets ready to false, so later exec calls
            // wait again.
            ready = url.equals(EDITOR_URL, ignoreCase = true)
            initialLoadListener?.onAfterInitialLoad(ready)
        }
    }

    /**
     * Resets WebView caches, history and drawing state and forgets the input connection. ready and
     * html are left as they are.
     */
    open fun clear() {
        clearFormData()
        clearCache(false)
        clearView()
        clearHistory()
        clearDisappearingChildren()
        destroyDrawingCache()
        freeMemory()
        inputConnection = null
    }

    /**
     * Override hook for a custom client. It is called during construction from init(), so an
     * override must not rely on subclass fields.
     */
    open fun createWebviewClient(): EditorWebViewClient{
        return EditorWebViewClient()
    }

    /**
     * Commands here use both "RE.x()" and "javascript:RE.x()". In JavaScript the second form
     * parses as a labeled statement, so evaluateJavascript runs both the same way.
     */
    open fun exec(trigger: String) {
        exec(trigger, null)
    }

    /**
     * Before the page is ready, the call re-posts itself every 100 ms with no limit. Once ready it
     * hands off to load, and callback, if given, receives the script result.
     */
    open fun exec(trigger: String, callback : ValueCallback<String>?) {
        if (ready) {
            load(trigger, callback)
        } else {
            postDelayed({ exec(trigger, callback) }, 100)
        }
    }

    open fun convert2Simplified() {
        exec("RE.changeSlim();")
    }

    open fun convert2Traditional() {
        exec("RE.changeTrad();")
    }

    /**
     * Drops the alpha byte and formats the remaining RGB as six hex digits. Example: 0xFF336699
     * gives "#336699", and 0x80FF0000 gives "#FF0000".
     */
    open fun convertHexColorString(color: Int): String {
        return String.format("#%06X", 0xFFFFFF and color)
    }

    /**
     * JSON string encoding yields a quoted, escaped JavaScript string literal, so arbitrary text
     * can be placed into a script. Example: a"b becomes "a\"b".
     */
    private fun jsString(value: String): String {
        return JSON.toJSONString(value)
    }

    /**
     * A textZoom of 100 stops the system font scale from resizing page text, and a minimum font
     * size of 1 lets very small fonts render at their real size.
     */
    @SuppressLint("CheckResult")
    open fun init() {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        overScrollMode = OVER_SCROLL_NEVER
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.minimumFontSize = 1
        settings.minimumLogicalFontSize = 1
        this.settings.textZoom = 100

        webChromeClient = WebChromeClient()
        webViewClient = createWebviewClient()

        // The listener is built with this view and feeds both the gesture detector and the finish
        // observer in onTouchEvent.
        gestureListener = RichEditorGestureListener(this)
        gestureDetector = GestureDetectorCompat(getContext(), gestureListener!!)
        // The bridge is registered before loadUrl because an added JavaScript interface only
        // becomes visible to pages loaded afterwards.
        registerJsBridge()
        loadUrl(EDITOR_URL)
    }

    /**
     * Posted so it runs on the UI thread after pending messages. That makes it callable from the
     * bridge thread, for example through callback.
     */
    open fun destroyActionMode() {
        post {
            gestureListener?.destroyActionMode()
            actionMode?.finish()
            actionMode = null
        }
    }

    /**
     * Forgets the action mode without finishing it.
     */
    open fun releaseActionMode() {
        actionMode = null
    }

    override fun dispatchWindowFocusChanged(hasFocus: Boolean) {
        // Report lost focus while a sub menu is shown
        if (subMenuShown) {
            super.dispatchWindowFocusChanged(false)
        } else {
            super.dispatchWindowFocusChanged(hasFocus)
        }
    }

    /**
     * Expects this view to sit three levels below a TextBoxView. If the parent is attached but a
     * higher ancestor is missing or of another type, the call chain or cast throws. It returns
     * null only when the view has no parent.
     */
    open fun getEditorContainer(): TextBoxView? {
        if (getParent() != null) {
            val parent: ViewParent? = getParent().getParent().getParent()
            return (parent as TextBoxView)
        }
        return null
    }

    /**
     * Inside run, height refers to the reported layout height, converted back with
     * revertRenderSize. Before any report, the fallback is the view's own pixel height.
     */
    open fun getEditorContentHeight() : Float {
        return  layoutInfo?.run {
            TextRenderUtil.revertRenderSize(context, height)
        } ?: height.toFloat()
    }

    open fun getEditorContentWidth() : Float {
        return  layoutInfo?.run {
            TextRenderUtil.revertRenderSize(context, width)
        } ?: width.toFloat()
    }

    /**
     * Falls back to MIN_HEIGHT (18) until a layout report has been stored by adjustEditorLayout.
     */
    open fun getEditorMinHeight(): Float {
        return  layoutInfo?.run {
            TextRenderUtil.revertRenderSize(context, miniHeight)
        } ?: MIN_HEIGHT.toFloat()
    }

    open fun getEditorMinWidth(): Float {
        return  layoutInfo?.run {
            TextRenderUtil.revertRenderSize(context, miniWidth)
        } ?: MIN_WIDTH.toFloat()
    }

    open fun getHtml(): String? {
        return html
    }

    open fun getInputConnection(): InputConnection? {
        return inputConnection
    }

    /**
     * Returns the subject at once; the parsed run is passed to subject.done when the script result
     * arrives on the UI thread. The result must parse to a RichTextRun, or the non-null assertion
     * throws inside the callback.
     */
    open fun getTextRun(): Observable<RichTextRun>? {
        val subject = PublishSubject.create<RichTextRun>()
        exec("javascript:RE.getTextRun()") { textRun ->
            subject.done(JSONUtils.parseObject(textRun, RichTextRun::class.java)!!)
        }
        return subject
    }

    /**
     * Exposed to page scripts as "editor". These methods run on the WebView's JavaScript bridge
     * thread, not the UI thread, which is why onEditorSizeChanged posts its work.
     */
    fun registerJsBridge() {
        addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun onRequestFontFamily(data: String) {
                // An empty family name is ignored, so no font load event is posted for it.
                if (data.isEmpty()) return
                Debug.d("RichEditor", "onRequestFontFamily: $data")
                postEvent(EditorFontLoadEvent(data))
            }

            @JavascriptInterface
            fun onLoadFontResult(code: Int) {
                Debug.d("RichEditor", "onLoadFontResult: $code")
                postEvent(EditorLoadFontResultEvent(code))
            }

            @JavascriptInterface
            fun onReCallback(content: String?) {
                // The page sends URI-encoded content, decoded the same way as the scheme URLs.
                val decodeContent = Uri.decode(content)
                callback(decodeContent)
            }

            @JavascriptInterface
            fun onReState(content: String?) {
                val decodeContent = Uri.decode(content)
                stateCheck(decodeContent)
            }

            @JavascriptInterface
            fun onInitFinish(success: Boolean) {
                editorInitListener?.onInitFinish(success)
            }

            @JavascriptInterface
            fun onEditorSizeChanged(data: String) {
                val container = getEditorContainer()
                // Size reports are dropped until limitRect is set and the container accepts
                // operations. The data must parse to EditorLayoutInfo, or the non-null assertion
                // throws.
                if (!limitRect.isEmpty &&  container != null && container.isOperable()) {
                    Debug.d("RichEditor", "$data， visible: $isShown, orientation: $orientation, state: ${container.getEditorState()}")
                    this@RichEditor.onEditorSizeChanged(JSONUtils.parseObject(data, EditorLayoutInfo::class.java)!!)
                }
            }

        }, "editor")
    }

    open fun insertAudio(url: String) {
        exec("javascript:RE.insertAudio(${jsString(url)});")
    }

    open fun insertFormatText(html: String) {
        exec("javascript:RE.insertHTML(${jsString(html)});")
    }

    open fun insertImage(url: String, alt: String) {
        exec("javascript:RE.insertImage(${jsString(url)}, ${jsString(alt)});")
    }

    open fun insertImage(url: String, alt: String, width: Int) {
        // Width and height are passed as quoted strings, not numbers, and the same holds for the
        // video overloads below.
        exec("javascript:RE.insertImageW(${jsString(url)}, ${jsString(alt)},'$width');")
    }

    open fun insertImage(url: String, alt: String, width: Int, height: Int) {
        exec("javascript:RE.insertImageWH(${jsString(url)}, ${jsString(alt)},'$width', '$height');")
    }

    open fun insertLink(href: String, title: String) {
        exec("javascript:RE.insertLink(${jsString(href)}, ${jsString(title)});")
    }

    open fun insertText(text: String) {
        exec("javascript:RE.insertText(${jsString(text)});")
    }

    open fun insertTodo() {
        // The current epoch time in milliseconds is passed as the quoted argument.
        exec("javascript:RE.setTodo('" + System.currentTimeMillis() + "');")
    }

    open fun insertVideo(url: String) {
        exec("javascript:RE.insertVideo(${jsString(url)});")
    }

    open fun insertVideo(url: String, width: Int) {
        exec("javascript:RE.insertVideoW(${jsString(url)}, '$width');")
    }

    open fun insertVideo(url: String, width: Int, height: Int) {
        exec("javascript:RE.insertVideoWH(${jsString(url)}, '$width', '$height');")
    }

    open fun insertYoutubeVideo(url: String) {
        exec("javascript:RE.insertYoutubeVideo(${jsString(url)});")
    }

    open fun insertYoutubeVideo(url: String, width: Int) {
        exec("javascript:RE.insertYoutubeVideoW(${jsString(url)}, '$width');")
    }

    open fun insertYoutubeVideo(url: String, width: Int, height: Int) {
        exec("javascript:RE.insertYoutubeVideoWH(${jsString(url)}, '$width', '$height');")
    }

    open fun isReady(): Boolean {
        return ready
    }

    /**
     * default isVertical false
     */
    open val isVertical: Boolean
        get() = orientation != 0

    /**
     * While the container is editing, stylus touches are left to default WebView handling, and
     * other touches are handled only if movable. Example: editing, finger, movable gives true;
     * editing, stylus gives false; not editing gives movable.
     */
    fun isTouchHandled(event: MotionEvent) : Boolean {
        return if (getEditorContainer()?.isEditing() == true) !event.isStylusTouchType() && movable else  movable
    }

    /**
     * Always posted to the UI thread. If the view has lost its parent by then, the script is
     * skipped and the callback receives "", so callers waiting on a result still finish.
     */
    open fun load(trigger: String, valueCallback: ValueCallback<String>?) {
        post {
            Debug.d(javaClass, "exec js function: $trigger")
            if (getParent() != null) {
                evaluateJavascript(trigger, valueCallback)
            } else {
                Debug.w(javaClass, "exec js function after webView destroy: $trigger")
                valueCallback?.onReceiveValue("")
            }
        }
    }

    open fun loadCSS(cssFile: String) {
        // Appends a stylesheet link element to the page head; the href is JSON-escaped into the
        // script.
        val jsCSSImport = "(function() {" +
                "    var head  = document.getElementsByTagName(\"head\")[0];" +
                "    var link  = document.createElement(\"link\");" +
                "    link.rel  = \"stylesheet\";" +
                "    link.type = \"text/css\";" +
                "    link.href = " + jsString(cssFile) + ";" +
                "    link.media = \"all\";" +
                "    head.appendChild(link);" +
                "}) ();"
        exec("javascript:$jsCSSImport")
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        // Kept so getInputConnection can return the connection most recently created by the
        // WebView.
        inputConnection = connection
        return connection
    }

    /**
     * Posted because the bridge calls this from its own thread, while layout changes must happen
     * on the UI thread.
     */
    open fun onEditorSizeChanged(sizeInfo : EditorLayoutInfo) {
        post {
            processLayoutChange(sizeInfo)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) Debug.d(javaClass, "onLayout: $l, $t, $r, $b")
    }

    /**
     * When the touch is not handled or the detector is missing, only the default handling runs,
     * and an ACTION_DOWN also dismisses the action mode. Otherwise the detector sees the event
     * first, and then the finish handling below runs. Both paths end in super.onTouchEvent.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val gd = gestureDetector
        val listener = gestureListener
        if (!isTouchHandled(event) || gd == null || listener == null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                destroyActionMode()
            }
            return super.onTouchEvent(event)
        } else {
            gd.onTouchEvent(event)
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A new press cancels a finish that is still pending from the previous gesture.
            RxTimerUtil.cancel(finishObserver)
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // On Android 11 and later the finish event is delivered after a short delay
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                finishObserver = FinishEventObserver(listener)
                // The event is copied because the framework recycles the original after dispatch,
                // while the observer uses it later.
                finishObserver?.setEvent(MotionEvent.obtain(event))
                RxTimerUtil.timer(5L, finishObserver!!)
            } else {
                listener.onFinish(event)
            }
        }
        return super.onTouchEvent(event)
    }

    fun postEvent(event: Any) {
        // Does nothing until setEventBusHolder has been given a holder.
        eventBusHolder?.safelyPostEvent(event)
    }

    open fun processLayoutChange(sizeInfo: EditorLayoutInfo){
        // textChangeListener must be set whenever a layout change happens while the view is shown,
        // or the non-null assertion throws.
        if (adjustEditorLayout(sizeInfo) && isShown) {
            textChangeListener!!.onTextSizeChange(sizeInfo)
        }
    }

    open fun redo() {
        exec("javascript:RE.redo();")
    }

    open fun requestEditorLayout() {
        requestEditorLayout(null)
    }

    /**
     * Asks the page for its size, applies it through adjustEditorLayout, and then hands the parsed
     * info to consumer on the UI thread. consumer is skipped if parsing yields null, which
     * adjustEditorLayout also ignores.
     */
    open fun requestEditorLayout(consumer: Consumer<EditorLayoutInfo>?) {
        exec("javascript:RE.getEditorSize()") { value: String ->
            Debug.d(javaClass, "request size info: $value, visible: $isShown, orientation: $orientation")
            val json = JSON.parse(JSONObject.toJSONString(value)).toString()
            val info = JSONUtils.parseObject(json, EditorLayoutInfo::class.java)
            adjustEditorLayout(info)
            if (consumer != null && info != null) {
                post { consumer.accept(info) }
            }
        }
    }

    /**
     * Renders the drawable to a bitmap and sets it as the page background image through a base64
     * data URL, in place of the view background.
     */
    override fun setBackground(background: Drawable) {
        val bitmap = toBitmap(background)
        val encodeToString = bitmap.encodeToBase64()
        bitmap.recycle()
        exec("javascript:RE.setBackgroundImage('url(data:image/png;base64,$encodeToString)');")
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
    }

    override fun setBackgroundResource(resourceId: Int) {
        // Throws if the resource cannot be decoded as a bitmap.
        val bitmap = BitmapFactory.decodeResource(resources, resourceId)!!
        val encodeToString = bitmap.encodeToBase64()
        bitmap.recycle()
        exec("javascript:RE.setBackgroundImage('url(data:image/png;base64,$encodeToString)');")
    }

    open fun setBackground(url: String) {
        // The URL is wrapped in CSS url(...) and the whole string is JSON-escaped. Example: a.png
        // becomes "url(a.png)".
        exec("javascript:RE.setBackgroundImage(${jsString("url($url)")});")
    }

    open fun setBlockquote() {
        exec("javascript:RE.setBlockquote();")
    }

    open fun setBold(editAll : Boolean) {
        exec("javascript:RE.setBold($editAll);")
    }

    open fun setBullets() {
        exec("javascript:RE.setBullets();")
    }

    open fun setCaretColor(color: Int) {
        exec("javascript:RE.setCaretColor('" + convertHexColorString(color) + "');")
    }

    open fun setContainerHeight(px: Int) {
        exec("javascript:RE.setContainerHeight('${px}px');")
    }

    open fun setContainerSize(width: Int, height: Int) {
        exec("javascript:RE.setContainerSize('${width}px', '${height}px');")
    }

    open fun setContainerWidth(px: Int) {
        setContainerWidth(px, null)
    }

    open fun setContainerWidth(px: Int, valueCallback: ValueCallback<String>?) {
        exec("javascript:RE.setContainerWidth('${px}px');", valueCallback)
    }

    open fun setCustomFontFamilyWithUrl(family: String, url: String, source: String, editAll : Boolean) {
        exec("javascript:RE.setCustomFontFamilyWithUrl(${jsString(family)}, " +
                "${jsString(url)}, ${jsString(source)}, '', $editAll)")
    }

    fun setEditAll() {
        exec("javascript:RE.enabledEditingItems()")
    }

    open fun setEditorBackgroundColor(color: Int) {
        // Goes through the view background color, not the page.
        setBackgroundColor(color)
    }

    open fun setEditorFontColor(color: Int) {
        exec("javascript:RE.setBaseTextColor('${convertHexColorString(color)}');")
    }

    open fun setEditorFontFamily(fontFamily: String, fontPath: String) {
        if(fontFamily.isEmpty()){
            exec("javascript:RE.setBaseFontFamily('', '');")
        }else {
            exec("javascript:RE.setBaseFontFamily(${jsString(fontFamily)}, ${jsString("file://$fontPath")});")
        }
    }

    open fun setEditorFontSize(px: Float) {
        exec("javascript:RE.setBaseFontSize('${px}px');")
    }

    open fun setEditorHeight(px: Int) {
        exec("javascript:RE.setHeight('${px}px');")
    }

    open fun setEditorInitListener(editorInitListener: OnEditorInitListener?) {
        this.editorInitListener = editorInitListener
    }

    open fun setEditorLetterSpacing(px: Int) {
        exec("javascript:RE.setBaseLetterSpacing('${px}px');")
    }

    open fun setEditorLineHeight(multi: Float) {
        exec("javascript:RE.setBaseLineHeight('${multi}');")
    }

    open fun setEditorOrientation(orientation: Int) {
        // Stored before the script runs so isVertical switches at once, even while exec is still
        // waiting.
        this.orientation = orientation
        exec("javascript:RE.setBaseOrientation('$orientation');")
    }

    open fun setEditorPadding(left: Float, top: Float, right: Float, bottom: Float) {
        exec("javascript:RE.setPadding('${left}px', '${top}px', '${right}px', '${bottom}px');")
    }

    open fun setEditorWidth(px: Int) {
        exec("javascript:RE.setWidth('" + px + "px');")
    }

    open fun setEventBusHolder(holder: EventBusHolder?) {
        eventBusHolder = holder
    }

    open fun setFontSize(fontSize: Float, editAll: Boolean) {
        exec("javascript:RE.setFontSize('${fontSize}px', $editAll);")
    }

    open fun setHeading(heading: Int) {
        exec("javascript:RE.setHeading('$heading');")
    }

    open fun setHtml(contents: String?) {
        setHtml(contents, null)
    }

    /**
     * A null value is sent as "". html is updated immediately, even if exec is still waiting for
     * the page.
     */
    open fun setHtml(contents: String?, valueCallback: ValueCallback<String>?) {
        var htmlContent = contents
        if (contents == null) {
            htmlContent = ""
        }
        exec("javascript:RE.setHtml(${jsString(htmlContent ?: "")});", valueCallback)
        html = htmlContent
    }

    open fun setIndent() {
        exec("javascript:RE.setIndent();")
    }

    open fun setInputEnabled(inputEnabled: Boolean, valueCallback: ValueCallback<String>?) {
        exec("javascript:RE.setInputEnabled($inputEnabled)", valueCallback)
        destroyActionMode()
    }

    open fun setItalic(editAll : Boolean) {
        exec("javascript:RE.setItalic($editAll);")
    }
    open fun setLineHeight(multi: Float) {
        exec("javascript:RE.setLineHeight('${multi}');")
    }

    open fun setMovable(movable: Boolean) {
        this.movable = movable
    }

    open fun setNumbers() {
        exec("javascript:RE.setNumbers();")
    }

    open fun setOnInitialLoadListener(listener: AfterInitialLoadListener?) {
        initialLoadListener = listener
    }

    open fun setOnTextChangeListener(listener: OnTextChangeListener?) {
        textChangeListener = listener
    }

    open fun setOutdent() {
        exec("javascript:RE.setOutdent();")
    }

    override fun setPadding(l: Int, t: Int, r: Int, b: Int) {
        super.setPadding(l, t, r, b)
        // The same padding is applied to the view and sent to the page in px.
        exec("javascript:RE.setPadding('${l}px', '${t}px', '${r}px', '${b}px');")
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        // start and end are treated as left and right, whatever the layout direction.
        setPadding(start, top, end, bottom)
    }

    open fun setParagraph() {
        exec("javascript:RE.setParagraph();")
    }

    open fun setPadding(padding : Int) {
        setPadding(padding, padding, padding, padding)
    }

    open fun setPlaceholder(placeholder: String) {
        exec("javascript:RE.setPlaceholder(${jsString(placeholder)});")
    }

    open fun setRotate(degree : Float) {
        // 0 degrees clears the transform. Any other value rotates about the center. Example: 90f
        // gives "rotate(90.0deg)".
        if (degree == 0f) {
            exec("javascript:RE.setBaseTransform(\"none\")")
        } else {
            exec("javascript:RE.setBaseTransform(\"rotate(${degree}deg)\", \"center\")")
        }
    }

    open fun setScale(sx: Float, sy: Float, valueCallback: ValueCallback<String>?) {
        Debug.d(javaClass, "sx=$sx, sy=$sy")
        exec("javascript:RE.setScale($sx, $sy)", valueCallback)
    }

    open fun setSizeChangeCallbackEnable(enable : Boolean) {
        exec("RE.enableResizeCallback($enable)")
    }

    open fun setStrikeThrough() {
        exec("javascript:RE.setStrikeThrough();")
    }

    open fun setSubMenuShow(subMenuShow: Boolean) {
        // Showing a sub menu reports focus lost. Hiding it reports focus gained, and
        // subMenuShown=false lets that value through.
        subMenuShown = subMenuShow
        dispatchWindowFocusChanged(!subMenuShow)
    }

    open fun setSubscript() {
        exec("javascript:RE.setSubscript();")
    }

    open fun setSuperscript() {
        exec("javascript:RE.setSuperscript();")
    }

    open fun setTextAlign(align: String) {
        exec("javascript:RE.setContainerTextAlign(${jsString(align)});")
    }

    open fun setTextBackgroundColor(color: Int) {
        exec("javascript:RE.setTextBackgroundColor('" + convertHexColorString(color) + "');")
    }

    open fun setTextColor(color: Int, editAll: Boolean) {
        exec("javascript:RE.setTextColor('" + convertHexColorString(color) + "', $editAll);")
    }

    open fun setUnderline(editAll : Boolean) {
        exec("javascript:RE.setUnderline($editAll);")
    }

    /**
     * True when the sizes differ by more than 1 px either way. Example: 100 and 102 give true; 100
     * and 101 give false.
     */
    open fun sizeChanged(originSize: Int, targetSize: Int): Boolean {
        return abs(originSize - targetSize) > 1
    }

    /**
     * Only growth counts: origin must exceed target by more than 1. Example: 120 and 100 give
     * true; 100 and 120 give false.
     */
    open fun sizeDiff(originSize: Int, targetSize: Int): Boolean {
        return (originSize - targetSize) > 1
    }

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        // The callback is wrapped in ActionModeCallbackWrapper, and a null callback throws. The
        // returned mode is kept so destroyActionMode can finish it.
        actionMode = super.startActionMode(ActionModeCallbackWrapper(this, callback!!), type)
        return actionMode
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is. Other drawables are drawn into a new ARGB
     * bitmap, and a missing intrinsic size falls back to 1 px.
     */
    open fun toBitmap(drawable: Drawable): Bitmap {
        val bitmap: Bitmap
        if (drawable is BitmapDrawable) {
            bitmap =  drawable.bitmap
        } else {
            val width = if (drawable.intrinsicWidth <= 0) 1 else drawable.intrinsicWidth
            val height = if (drawable.intrinsicHeight <= 0) 1 else drawable.intrinsicHeight
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

    open fun undo() {
        exec("javascript:RE.undo();")
    }

    open fun wordsCount() {
        exec("javascript:RE.wordsCount();")
    }

    /**
     * Sends every setup action and the content in a single RE.init call. renderRect must be
     * non-null. The container size is divided by the scale before conversion. Example: a width of
     * 300 with scaleX 1.5 gives 200, which is then passed through getRenderSize.
     */
    open fun init(args : TextBoxInitArgs) {
        val editorInputData = EditorInputData()
        editorInputData.addAction("setBaseOrientation", args.orientation)
        editorInputData.addAction("setContainerTextAlign", args.alignType)
        editorInputData.addAction("setBaseFontFamily", args.fontFamily, args.fontPath)
        editorInputData.addAction("setBaseFontSize", "${args.fontSize}px")
        editorInputData.addAction(
            "setBaseLineHeight",
            TextRenderUtil.getLineHeight(args.lineHeight)
        )
        val width = TextRenderUtil.getRenderSize(context, args.renderRect!!.width() / args.scaleX)
        val height = TextRenderUtil.getRenderSize(context, args.renderRect!!.height() / args.scaleY)
        editorInputData.addAction("setContainerSize", "${width}px","${height}px")
        editorInputData.addAction("setScale", args.scaleX, args.scaleY)
        editorInputData.content = args.content
        exec("RE.init(${editorInputData.toJson()})")
        html  = args.content
        cursor = null
    }

    /**
     * The first step resizes the container height when the height is not WRAP_CONTENT and differs
     * from layoutHeight by more than 1. Once the text box has been moved, false is returned even
     * if the height was just updated. The width then grows only to min(content width, limitRect
     * width). Example: content 400, limit 320, width 300 gives 320, and 320 - 300 > 1 triggers an
     * update. The scale flag with a zero minimumHeight also forces the update.
     */
    fun adjustEditorHeight(containerView : TextBoxView, sizeInfo : EditorLayoutInfo, layoutHeight: Int) : Boolean{
        var layoutChanged = false
        if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT &&
                sizeChanged(layoutHeight, height)) {
            layoutChanged = true
            containerView.updateHeight(layoutHeight)
            containerView.requestLayout()
            requestLayout()
        }
        if (containerView.isTextBoxMoved()) return false
        val minWidth = min(sizeInfo.getContentWidth(context), limitRect.width().toInt())
        if (sizeDiff(minWidth, width) ||
            (sizeInfo.scale && minimumHeight == 0)) {
            if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutChanged = true
                containerView.updateWidth(minWidth)
                containerView.requestLayout()
                requestLayout()
            }
        }
        return layoutChanged
    }

    open fun adjustEditorLayout(sizeInfo : EditorLayoutInfo?): Boolean {
        // Nothing is adjusted until a mode has been assigned.
        val textBoxMode = mode ?: return false
        sizeInfo ?: return false
        Debug.d(javaClass, "adjustEditorLayout: w=${sizeInfo.width}, h=${sizeInfo.height}")
        // Stored before the visibility checks, so the getEditorContent* getters reflect even
        // reports that go on to be skipped.
        layoutInfo = sizeInfo
        val containerView = getEditorContainer()
        // Skip resizing once the editor is detached, idle or hidden
        if (containerView == null || containerView.isIdleState() || !isShown){
            Debug.w(javaClass, "adjustEditorLayout after editor state changed!"); return false
        }
        // Vertical text resizes width from the reported size and horizontal text resizes height;
        // the mode decides how.
        return if (isVertical) textBoxMode.resizeEditorWidth(sizeInfo) else textBoxMode.resizeEditorHeight(sizeInfo)
    }

    //see adjustEditorHeight
    fun adjustEditorWidth(containerView : TextBoxView, sizeInfo : EditorLayoutInfo, layoutWidth: Int) : Boolean {
        var layoutChanged = false
        if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT &&
            sizeChanged(layoutWidth, width)) {
            layoutChanged = true
            containerView.updateWidth(layoutWidth)
            containerView.requestLayout()
            requestLayout()
        }
        if (containerView.isTextBoxMoved()) return false
        val minHeight = min(sizeInfo.getContentHeight(context), limitRect.height().toInt())
        if (sizeDiff(minHeight, height) ||
            (sizeInfo.scale && minimumWidth == 0)) {
            if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutChanged = true
                containerView.updateHeight(minHeight)
                containerView.requestLayout()
                requestLayout()
            }
        }
        return layoutChanged
    }

    /**
     * Runs on the bridge thread when reached through onReCallback, so the listener may be called
     * off the UI thread. Reports are ignored while the container is missing or not operable. When
     * no HTML was known before, the action mode is dismissed.
     */
    open fun callback(text: String) {
        val container = getEditorContainer()
        if(container == null || !container.isOperable()) return
        if (html.isNullOrEmpty()) {
            destroyActionMode()
        }
        // Removes the first occurrence of the callback scheme, leaving the HTML payload.
        html = text.replaceFirst(CALLBACK_SCHEME.toRegex(), "")
        textChangeListener?.onTextChange(html)
    }

    /**
     * Clears the selection, disables input and blurs in a single evaluation, then emits the script
     * result. The action mode is dismissed right away, without waiting for that result.
     */
    open fun clearEditState() : Observable<String> {
        val subject = PublishSubject.create<String>()
        exec("javascript:RE.clearSelectionStatus();" +
                "javascript:RE.setInputEnabled(false);" +
                "javascript:RE.blurFocus();") {
            subject.done(it.toString())
        }
        destroyActionMode()
        return subject
    }

    /** Removes the focus from the editor */
    open fun clearFocusEditor() {
        exec("javascript:RE.blurFocus();")
    }

    open fun clearHtml(){
        // Skips the page update when isNotBlank reports html as blank.
        if (html.isNotBlank()){
            setHtml("")
        }
    }

    open fun focusEditor(valueCallback: ValueCallback<String>?) {
        // Android view focus is requested before the page moves its caret focus.
        requestFocus()
        exec("javascript:RE.focus();", valueCallback)
    }

    open fun removeFormat() {
        exec("javascript:RE.removeFormat();")
    }

    fun reloadFont(name: String, path: String) {
        // Sends a one-element JSON array; path fills the url field of ReloadFontArgs.
        val json = JSONUtils.toJson(listOf(ReloadFontArgs(name, path)))
        exec("javascript:RE.loadFonts($json)")
    }

    open fun resetEditorHeight(wrapContent: Boolean) {
        if (wrapContent) {
            exec("javascript:RE.setHeight('auto');")
        } else {
            exec("javascript:RE.setHeight('100%');")
        }
    }

    open fun resetEditorSize(wrapWidth: Boolean, wrapHeight: Boolean) {
        // Each flag picks "auto" or "100%". Example: (true, false) gives 'auto', '100%'.
        exec("javascript:RE.setEditorSize('${if(wrapWidth) "auto" else "100%"}'" +
                                               ", '${if(wrapHeight) "auto" else "100%"}');")
    }

    open fun resetEditorWidth(wrapContent: Boolean) {
        if (wrapContent) {
            exec("javascript:RE.setWidth('auto');")
        } else {
            exec("javascript:RE.setWidth('100%');")
        }
    }

    open fun resetHtml(content : String?) {
        // Brackets the content replacement with the page's cursor backup and restore calls.
        exec("javascript:RE.backupcursor();")
        setHtml(content)
        exec("javascript:RE.restorecursor();")
    }

    open fun setAlignCenter() {
        exec("javascript:RE.setJustifyCenter();")
    }

    open fun setAlignJustify() {
        exec("javascript:RE.setJustifyFull();")
    }

    open fun setAlignLeft() {
        exec("javascript:RE.setJustifyLeft();")
    }

    open fun setAlignRight() {
        exec("javascript:RE.setJustifyRight();")
    }

    interface OnEditorInitListener {
        fun onInitFinish(initSuccess: Boolean)
    }

    interface AfterInitialLoadListener {
        fun onAfterInitialLoad(isReady: Boolean)
    }

    companion object {
        /**
         * onPageFinished compares against this URL to set ready.
         */
        const val EDITOR_URL = "file:///android_asset/richEditor.html"
        /**
         * Navigations and bridge content starting with this prefix are routed to callback, which
         * strips it.
         */
        const val CALLBACK_SCHEME = "re-callback://"
        const val STATE_SCHEME = "re-state://"
        /**
         * Fallback minimum sizes used before the page has reported a layout.
         */
        const val MIN_WIDTH = 16
        const val MIN_HEIGHT = 18
    }


    /**
     * Runs on the bridge thread when reached through onReState. Reports are handled only while the
     * container is operable and the view is shown. Each parsed report replaces cursor, converts
     * lineHeight with revertLineHeight, and is posted as SelectionChangeEvent. Unparseable reports
     * are dropped.
     */
    open fun stateCheck(state: String) {
        Debug.d(javaClass, "state: $state")

        if(getEditorContainer()?.isOperable() == true && isShown){
            val styleInfo = JSONUtils.parseObject(state, EditorStyleInfo::class.java)
            if (styleInfo != null) {
                cursor = styleInfo.cursor
                styleInfo.lineHeight = TextRenderUtil.revertLineHeight(styleInfo.parsedLineHeight()).toString()
                postEvent(SelectionChangeEvent(styleInfo))
            }
        }
    }
}
