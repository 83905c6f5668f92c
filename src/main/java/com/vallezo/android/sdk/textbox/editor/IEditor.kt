/*
 * Declares what a text-box editor must provide: styling setters, access to the view and caret,
 * size fitting against an EditorLayoutInfo, the edit lifecycle (start, enable, finish, destroy),
 * size queries and geometry. Implementations report the outcome of asynchronous steps through
 * RxJava types. startEdit reports on the PublishSubject it is given, and finishEditObservable
 * returns an Observable. A few members have defaults, so simple editors need not implement them.
 */
package com.vallezo.android.sdk.textbox.editor

import android.content.Context
import android.graphics.RectF
import android.view.View
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.textbox.data.EditorContent
import com.vallezo.android.sdk.textbox.data.EditorLayoutInfo
import com.vallezo.android.sdk.textbox.data.TextBoxInitArgs
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

interface IEditor {
    fun convert2Simplified()
    fun convert2Traditional()
    fun setFontFace(fontFamily: String, fontPath: String, fontType: String)
    fun setFontSize(fontSize: Float)
    fun setFontColor(fontColor: Int)
    fun setCaretColor(cursorColor: Int)
    fun setBold(enable: Boolean)
    fun setItalic(enable: Boolean)
    fun setUnderline(enable: Boolean)
    fun setTextAlign(alignType: String)
    /**
     * The default does nothing, for editors with a single text orientation.
     */
    fun setTextOrientation(orientation: Int) {}

    fun getEditorView(): View
    fun setLineSpacing(spacingMulti: Float)
    fun setEventBusHolder(holder: EventBusHolder?)
    fun getCursorPosition(context: Context): RectF?

    fun adjustEditorHeight(sizeInfo: EditorLayoutInfo, contentHeight: Int): Boolean
    fun adjustEditorWidth(sizeInfo: EditorLayoutInfo, contentWidth: Int): Boolean

    fun insertText(content: String)

    fun showEditorView()
    fun startEdit(subject: PublishSubject<Boolean>, args: TextBoxInitArgs)

    fun onStartMoving()
    fun enableEdit(enable: Boolean, readOnly: Boolean)
    fun finishEdit()
    /**
     * The default emits true at once. It suits editors that need no asynchronous teardown before
     * edit ends.
     */
    fun finishEditObservable(): Observable<Boolean> {
        return Observable.just(true)
    }

    /**
     * The default returns a new, empty EditorContent.
     */
    fun loadFinalContent(): EditorContent {
        return EditorContent()
    }

    fun reloadFont(fontFamily: String, fontPath: String)

    fun getEditorViewWidth(): Float
    fun getEditorViewHeight(): Float
    fun getEditorContentWidth(): Float
    fun getEditorContentHeight(): Float
    fun getEditorMinWidth(): Float
    fun getEditorMinHeight(): Float

    fun getLimitRect(): RectF
    fun setLimitRect(rectF: RectF)

    fun setScale(scaleX: Float, scaleY: Float)
    fun getRotate(): Float
    fun setRotate(rotate: Float)

    fun destroy()

    /**
     * Both capabilities default to false. Implementations that handle them override these.
     */
    fun supportMultiTextOrientation(): Boolean { return false }
    fun supportRenderCache(): Boolean { return false }
}
