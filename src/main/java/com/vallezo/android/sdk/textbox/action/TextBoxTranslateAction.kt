/*
 * Moves a text box by a drag. On the main UI scheduler it passes the last and current raw touch
 * points to TextBoxUtils to shift the box, then saves the current point as the last one and
 * recycles the event.
 */
package com.vallezo.android.sdk.textbox.action

import android.view.MotionEvent
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.textbox.utils.TextBoxUtils
import com.vallezo.android.sdk.textbox.widget.TextBoxView
import io.reactivex.rxjava3.core.Observable

class TextBoxTranslateAction(
    private val textBoxView: TextBoxView
) : TextBoxBaseAction<TextBoxTranslateAction>() {

    private var motionEvent: MotionEvent? = null

    override fun create(): Observable<TextBoxTranslateAction> {
        return Observable.just(this).observeOn(mainUIScheduler).map { translateBox() }
    }

    private fun translateBox(): TextBoxTranslateAction {
        // With no last point the move is skipped, and the event is neither used nor recycled.
        val lastPoint = textBoxView.getLastPoint() ?: return this
        TextBoxUtils.updateTextBoxPosition(textBoxView, lastPoint, TouchPoint(motionEvent!!.rawX, motionEvent!!.rawY))
        textBoxView.updateLastPoint(TouchPoint(motionEvent!!.rawX, motionEvent!!.rawY))
        motionEvent!!.recycle()
        return this
    }

    fun setMotionEvent(motionEvent: MotionEvent?): TextBoxTranslateAction {
        this.motionEvent = motionEvent
        return this
    }

}
