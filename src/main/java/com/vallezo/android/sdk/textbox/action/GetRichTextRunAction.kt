/*
 * Builds a rich text run for a text shape as one Rx chain. It first measures the shape's rich text
 * through MeasureRichTextAction. On the main UI scheduler it then draws the text render view once
 * into a throwaway bitmap, evaluates RE.getTextRun() in that view and parses the returned string
 * into a RichTextRun. The last step stores the run in a field. getRichTextRun blocks until the
 * chain ends and then returns that field, which stays null if the chain failed before storing a
 * run.
 */
package com.vallezo.android.sdk.textbox.action

import android.graphics.Bitmap
import android.graphics.Canvas
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.text.MeasureRichTextAction
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.textbox.richtext.RichTextRun
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class GetRichTextRunAction(val renderContext: RenderContext, val textShape: Shape) : RxBaseAction<GetRichTextRunAction>() {

    private var richTextRun: RichTextRun? = null

    /**
     * Measuring runs before observeOn, while drawing, the script call and storing the result run
     * after it on the main UI scheduler; the chain emits this action, not the run.
     */
    override fun create(): Observable<GetRichTextRunAction> {
        return Observable.just(this)
                .flatMap { measureRichText() }
                .observeOn(mainUIScheduler)
                .map { drawTextRender() }
                .flatMap { fetchTextRun() }
                .map { setRichTextRun(it) }
    }

    fun getRichTextRun(): RichTextRun? {
        try {
            // Blocks the caller until the chain completes or fails; a failure is logged and not
            // rethrown.
            build().blockingSubscribe()
        } catch (e: Exception) {
            Debug.e(GetRichTextRunAction::class.java, e)
        }
        return richTextRun
    }

    private fun fetchTextRun(): Observable<RichTextRun> {
        // The subject is returned at once and gets its value only when the script callback calls
        // emitRichTextRun.
        val subject: PublishSubject<RichTextRun> = PublishSubject.create()
        renderContext.getTextRender().evaluateJavascript("javascript:RE.getTextRun()") { emitRichTextRun(subject, this, it) }
        return subject
    }

    private fun setRichTextRun(textRun: RichTextRun?): GetRichTextRunAction {
        richTextRun = textRun
        return this
    }

    private fun measureRichText(): Observable<MeasureRichTextAction> {
        return MeasureRichTextAction(renderContext, textShape)
                .build()
    }

    private fun parseRichTextRun(richTextRunStr: String): RichTextRun? {
        // Returns null when the string cannot be parsed into a RichTextRun.
        val richTextRun = JSONUtils.parseObject(richTextRunStr, RichTextRun::class.java)
                ?: return null
        // Each item that names a font family but has no font path gets the path from the render's
        // font map; a family missing from the map leaves the path null.
        for (item in richTextRun.items) {
            if (item.style.fontFamily.isNotBlank() && item.style.fontPath.isNullOrEmpty()) {
                item.style.fontPath = renderContext.getTextRender().getFontMap()?.get(item.style.fontFamily)?.filePath
            }
        }
        return richTextRun
    }

    private fun drawTextRender(): GetRichTextRunAction {
        val textRender = renderContext.getTextRender()
        val textOutputBitmap: Bitmap = Bitmap.createBitmap(textRender.measuredWidth, textRender.measuredHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(textOutputBitmap)
        textRender.draw(canvas)
        // The bitmap is recycled right after the draw and is not kept.
        textOutputBitmap.recycle()
        return this
    }

    companion object {

        /**
         * Bridges the script callback to the subject: the string is parsed and done is called on
         * the subject with the run; either non-null assertion throws when the callback string or
         * the parsed run is null.
         */
        private fun emitRichTextRun(subject: PublishSubject<RichTextRun>, action: GetRichTextRunAction, s: String?) {
            val run = action.parseRichTextRun(s!!)
            subject.done(run!!)
        }
    }
}
