/*
 * Activates text input on the main UI scheduler and can also post an event that opens the input.
 * Callers configure it through chained setters, then build it. When it runs, it activates the text
 * input provider, either as a user provider or as a shape provider. If showInitInputText is set,
 * it posts an event that starts input either for an existing text shape or at an insert point.
 * Every field is read only inside activateInput, so setters called after subscription have no
 * effect.
 */
package com.vallezo.android.sdk.universal.editor.action.textinput

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.note.ShowInitInputTextEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextShapeHitTestEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isTextShape

class StartTextInputAction(editorBundle: EditorBundle) : RxBaseAppAction<StartTextInputAction>(editorBundle) {

    /**
     * Defaults to false, in which case activateInput only switches the provider and posts no
     * event.
     */
    var showInitInputText = false
    private var switchToUserProvider = false
    private var textShape: Shape? = null
    private var textToInsert: String = ""
    /**
     * Used only when no text shape is set, or when the set shape is not a text shape.
     */
    private var insertPoint: TouchPoint  = TextRenderUtil.getDefaultInputTextPoint()
    var editForAll: Boolean = true

    override fun create(): Observable<StartTextInputAction> {
        // observeOn moves activateInput onto mainUIScheduler, so the provider switch and event
        // posting run on that thread whatever thread subscribes.
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext { activateInput() }
    }

    /**
     * Example: with showInitInputText true and a text shape set, a TextShapeHitTestEvent carrying
     * that shape and editForAll is posted. With no shape, a ShowInitInputTextEvent carries
     * textToInsert and insertPoint instead.
     */
    fun activateInput() {
        if (switchToUserProvider) {
            editorBundle.uiBundle.handlerManager.shapeHandlerManager
                .activeUserProvider("text_input_provider", true)
        } else {
            editorBundle.uiBundle.handlerManager.shapeHandlerManager
                .activeShapeProvider("text_input_provider")
        }
        if (!showInitInputText) {
            return
        }
        // A shape that is set but not a text shape falls back to the insert-point event rather
        // than being ignored.
        if (textShape == null || !textShape!!.isTextShape()) {
            editorBundle.postEvent(ShowInitInputTextEvent(textToInsert, insertPoint, true, editForAll))
        } else {
            textShape?.let { editorBundle.postEvent(TextShapeHitTestEvent(it, editForAll)) }
        }
    }

    fun setEditForAll(editForAll: Boolean): StartTextInputAction {
        this.editForAll = editForAll
        return this
    }

    fun setInsertPoint(insertPoint: TouchPoint): StartTextInputAction {
        this.insertPoint = insertPoint
        return this
    }

    fun setShowInitInputText(show: Boolean): StartTextInputAction {
        showInitInputText = show
        return this
    }

    /**
     * Chooses between activeUserProvider and activeShapeProvider for the same provider name in
     * activateInput.
     */
    fun setSwitchToUserProvider(userProvider: Boolean): StartTextInputAction {
        return apply {
            switchToUserProvider = userProvider
        }
    }

    fun setTextShape(shape: Shape): StartTextInputAction {
        return apply {
            textShape = shape
        }
    }

    fun setTextToInsert(textToInsert: String): StartTextInputAction {
        return apply {
            this.textToInsert = textToInsert
        }
    }
}
