/*
 * Shows an HTML fragment by filling it and a generated script into a raw template, and holds back
 * JavaScript work until the page has loaded. setRichText resets the loaded flag and the queue,
 * builds the page on an IO thread and opens it on the main thread. onDataLoaded then drains the
 * queue, optionally fits the height, and sets loaded. runAfterLoaded lets callers act before or
 * after that point.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.vallezo.android.sdk.base.extension.setLayoutParams
import com.vallezo.android.sdk.base.utils.RawResourceUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

@SuppressLint("RestrictedApi")
open class RichTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : MaxSizeWebView(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * When true, onDataLoaded resizes the view to the page content. It is set through
     * fitContentHeight.
     */
    private var fitContentHeightEnabled = false
    private var loaded = false
    private var scale = 1.0f
    private val densityDivisor = 1.2f
    private var scriptBuilder: () -> String = { "" }
    /**
     * Holds actions queued by runAfterLoaded while a page is loading. They are dropped when new
     * text is set or when the view detaches from its window.
     */
    private var pendingActions: MutableList<Runnable> = mutableListOf()
    private val contentPlaceholder = "#{content}"
    private val scriptPlaceholder = "#{script}"

    init {
        applyDisplayDefaults()
    }

    fun fitContentHeight(autoFit: Boolean): RichTextView {
        fitContentHeightEnabled = autoFit
        return this
    }

    fun adjustHeightToContent() {
        // Reads the content element's scrollHeight, scales it and adds 30 px. With density 2.4 the
        // scale is 2.0, so a scrollHeight of 500 becomes a height of 1030. A null result leaves
        // the layout unchanged.
        executeJavascriptVariable("document.getElementById('content').scrollHeight", Int::class.java) {
            it?.let {
                setLayoutParams {
                    height = (it.toFloat() * scale).toInt() + 30
                }
            }
        }
    }

    fun applyDisplayDefaults() {
        // Page zoom is the screen density divided by 1.2. Density 2.4 gives scale 2.0 and an
        // initial scale of 200 percent.
        scale = context.resources.displayMetrics.density / densityDivisor
        settings.loadWithOverviewMode = false
        setInitialScale((scale * 100).toInt())
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        // Queued actions run first, then the optional height fit. Loaded is set last.
        pendingActions.forEach { it.run() }
        if (fitContentHeightEnabled) {
            adjustHeightToContent()
        }
        loaded = true
    }

    override fun onDetachedFromWindow() {
        pendingActions.clear()
        super.onDetachedFromWindow()
    }

    fun runAfterLoaded(action: Runnable): RichTextView {
        if (loaded) {
            action.run()
        } else {
            pendingActions.add(action)
        }
        return this
    }

    fun setAdaptiveTextColor(@ColorRes colorResId: Int): RichTextView {
        return runAfterLoaded {
            applyAdaptiveTextColor(colorResId, this)
        }
    }

    open fun setRichText(richText: String) {
        // Marks the view unloaded, so later runAfterLoaded calls queue until the new page loads.
        loaded = false
        pendingActions.clear()
        // Failures while reading the template or opening the page are routed through the handler's
        // subscribeWithErrorHandler.
        with(OnyxErrorHandler) {
            Observable.just(Unit)
                    .observeOn(Schedulers.io())
                    .map {
                        // A missing template yields an empty string, so both replacements are
                        // no-ops and an empty page is opened. scriptBuilder is invoked here, on
                        // the IO thread.
                        val template = RawResourceUtil.contentOfRawResource(ResManager.appContext, R.raw.rich_text) ?: ""
                        template.replace(contentPlaceholder, richText).replace(scriptPlaceholder, scriptBuilder())
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        openHtmlText(it)
                    }
                    .subscribeWithErrorHandler()
        }
    }

    fun setScriptBuilder(scriptBuilder: () -> String): RichTextView {
        this.scriptBuilder = scriptBuilder
        return this
    }

    companion object {
        private fun applyAdaptiveTextColor(@ColorRes colorResId: Int, view: RichTextView) {
            val textColor = ThemeUtils.getColorById(colorResId)
            // Splits the ARGB int into red, green and blue, plus an alpha fraction truncated to
            // one decimal. For example, alpha 128 gives 128/256 = 0.5, times 10 is 5, so the alpha
            // is 0.5.
            val textColorRgba = "rgba(${textColor shr 16 and 0xff}, ${textColor shr 8 and 0xff}, ${textColor and 0xff}, ${(textColor shr 24 and 0xff).toFloat().div(256.0f).times(10).toInt().toFloat() / 10})"
            view.executeJavascriptSentence("window.setTextColor", textColorRgba)
        }
    }
}
