/*
 * Measures a rich-text shape by sizing a shared text render view to the shape's rectangle, giving
 * it a font lookup map and then loading the shape's rich text into it. The reactive chain in
 * create switches threads: it prepares the view on the main UI scheduler, builds fonts and parses
 * the font list on the render context's text scheduler, and loads content back on the main
 * scheduler. The result comes out when the render reports its visual state as complete, not when
 * the chain first runs, so subscribers must wait for that callback.
 */
package com.vallezo.android.sdk.note.common.data.text

import android.view.View
import android.view.ViewGroup
import com.vallezo.android.sdk.base.data.font.FontInfo
import com.vallezo.android.sdk.base.data.font.FontType
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.limitSubString
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FontUtils
import com.vallezo.android.sdk.data.common.path.AppPaths
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.utils.TextShapes
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.apache.commons.collections4.MapUtils
import kotlin.math.roundToInt

class MeasureRichTextAction(var renderContext: RenderContext,
                            private val textShape: Shape) : RxBaseAction<MeasureRichTextAction>() {

    /**
     * Set by prepareRender from the render context; it may stay null, and then the later steps do
     * nothing.
     */
    var textRender: TextRender? = null
    /**
     * Directories scanned for custom fonts; it starts with the app font directory and callers can
     * add more before create runs.
     */
    var fontDirs = mutableListOf(AppPaths.appFontDir().toAbsolutePath().toString())

    override fun create(): Observable<MeasureRichTextAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .map { prepareRender() }
                .observeOn(renderContext.getTextRenderObserveOn())
                .map { buildFontMap() }
                .map { TextShapes.parseTextShapeFontList(textShape.richText) }
                .observeOn(mainUIScheduler)
                .flatMap {
                    return@flatMap renderWithFonts(it)
                }
    }

    /**
     * Returns early when isNonBlank holds for the render's current font map, so the directory scan
     * runs only when that check fails. The same map is filled twice, first keyed by font name and
     * then by file base name, so a font can be found either way; a key shared by two fonts keeps
     * the one put last.
     */
    fun buildFontMap(): MeasureRichTextAction {
        if (textRender?.getFontMap().isNonBlank()) {
            return this@MeasureRichTextAction
        }
        val fontInfoList = FontUtils.buildFontItemAdapter(fontDirs.toList(), null, null, FontType.CUSTOMIZE)
        val fontInfoMap = HashMap<String, FontInfo>()
        MapUtils.populateMap(fontInfoMap, fontInfoList, FontInfo::getName)
        MapUtils.populateMap(fontInfoMap, fontInfoList, FontInfo::getFileBaseName)
        textRender?.setFontMap(fontInfoMap)
        return this@MeasureRichTextAction
    }

    private fun loadContent(subject: PublishSubject<MeasureRichTextAction>, fontList: List<String>) {
        textRender?.let {
            it.setVisualStateCallback(object : TextRender.VisualStateCallback {
                override fun onComplete() {
                    Debug.d(javaClass, "render complete: ${textShape.text?.limitSubString(50)}")
                    subject.done(this@MeasureRichTextAction)
                }
            })
            it.loadContent(textShape, textShape.richText, fontList)
        }
    }

    /**
     * The subject is returned before anything is loaded so that flatMap subscribes first; a
     * PublishSubject only delivers to subscribers already present. If the render is not ready yet,
     * loading waits for its page finish callback.
     */
    private fun renderWithFonts(fontList: List<String>): Observable<MeasureRichTextAction> {
        val subject = PublishSubject.create<MeasureRichTextAction>()
        if (textRender == null) {
            return subject
        }
        textRender?.let {
            if (!it.isReady()) {
                it.setPageFinishCallback {
                    resumeLoading(this@MeasureRichTextAction, subject, fontList)
                }
            } else {
                loadContent(subject, fontList)
            }
        }
        return subject
    }

    private fun resumeLoading(action: MeasureRichTextAction, subject: PublishSubject<MeasureRichTextAction>, fontList: List<String>) {
        action.loadContent(subject, fontList)
    }

    /**
     * Runs on the main UI scheduler because it changes view layout. Exact measure specs force the
     * view to the shape's rounded size, e.g. a 120.4 by 80.6 rectangle gives a 120 by 81 view, and
     * laying it out at the origin fixes its bounds before content is loaded.
     */
    fun prepareRender(): MeasureRichTextAction {
        val textRender = this@MeasureRichTextAction.renderContext.getTextRender()
        this@MeasureRichTextAction.textRender = textRender
        if (textRender == null) {
            return this@MeasureRichTextAction
        }
        val rect = textShape.originRect
        val viewWidth: Int = rect.width().roundToInt()
        val viewHeight: Int = rect.height().roundToInt()
        var layoutParams = textRender.layoutParams
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        layoutParams.width = viewWidth
        layoutParams.height = viewHeight
        textRender.layoutParams = layoutParams
        textRender.invalidate()
        textRender.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY))
        textRender.layout(0, 0, textRender.measuredWidth, textRender.measuredHeight)
        return this@MeasureRichTextAction
    }
}
