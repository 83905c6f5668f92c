/*
 * Switches the editor to a shape drawing provider and can also select a shape type. On the main UI
 * scheduler, it first writes the stored pen settings for the shape type into the UI drawing args
 * and then activates the provider. On the note scheduler, it then pushes those args to the note
 * and, if a shape type was given, prepares the pencil pen before emitting itself. Because of this
 * order, updateNoteDrawingArgs sees both the new args and the new provider.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.shape.PreparePencilPenAction
import com.vallezo.android.sdk.universal.editor.data.EraserPropertyOption
import com.vallezo.android.sdk.universal.editor.extension.activeShapeDrawingProvider
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import io.reactivex.rxjava3.core.Observable

class ActivateShapeHandlerAction(editorBundle: EditorBundle,
                                 private val userProvider: Boolean,
                                 private val providerName: String?, private val shapeType: Int? = null)
    : RxBaseAppAction<ActivateShapeHandlerAction>(editorBundle) {

    override fun create(): Observable<ActivateShapeHandlerAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .doOnNext { applyShapeArgs() }
                .doOnNext { applyShapeProvider() }
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { editorBundle.updateNoteDrawingArgs() }
                .flatMap { prepareShapePen() }
                .map { this }
    }

    /**
     * With a null providerName the default shape drawing provider is activated and userProvider is
     * ignored. Otherwise userProvider chooses between activating a user provider with the flag
     * true and activating a named shape provider.
     */
    fun applyShapeProvider() {
        if (providerName == null) {
            editorBundle.activeShapeDrawingProvider()
        } else if (userProvider) {
            editorBundle.uiBundle.handlerManager.shapeHandlerManager
                .activeUserProvider(providerName, true)
        } else {
            editorBundle.uiBundle.handlerManager.shapeHandlerManager
                .activeShapeProvider(providerName)
        }
    }

    /**
     * Does nothing when shapeType is null. Otherwise it loads the saved pen args for that type and
     * copies their color, width and attrs into the stroke fields. It also reloads eraser width and
     * erase type from their stored options.
     */
    fun applyShapeArgs() {
        shapeType?.let {
            val penArgs = MMKVNote.getPenArgsOption(it).get()
            val args = editorBundle.uiDrawingArgs()
            args.currentShapeType = it
            args.penArgs = penArgs
            args.strokeColor = penArgs.color
            args.strokeWidth = penArgs.width
            args.penAttrs = penArgs.attrs
            args.eraserWidth = EraserPropertyOption.eraserWidth.get()
            args.currentEraseType = EraserPropertyOption.eraserTypeOption.get()
            if (it == 39) {
                args.currentShapeType = it
            }
        }
    }

    /**
     * Falls back to a default PenArgs when the UI args have none. The inner action's emission is
     * mapped back to this action. Without a shapeType it emits this at once and prepares no pen.
     */
    fun prepareShapePen(): Observable<ActivateShapeHandlerAction> {
        shapeType?.let {
            val penArgs = editorBundle.uiDrawingArgs().penArgs ?: PenArgs()
            return PreparePencilPenAction(editorBundle, penArgs).build().map { this }
        }
        return Observable.just(this)
    }
}
