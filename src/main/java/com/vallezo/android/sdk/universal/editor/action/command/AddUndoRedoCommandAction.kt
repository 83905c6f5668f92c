/*
 * Records a ready-made command in the note bundle's command manager. create() switches to the note
 * scheduler, adds the command there and then emits that same command downstream.
 */
package com.vallezo.android.sdk.universal.editor.action.command

import com.vallezo.android.sdk.note.common.command.Command
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable

class AddUndoRedoCommandAction(editorBundle: EditorBundle, private val command: Command) : RxBaseAppAction<Command>(editorBundle) {

    override fun create(): Observable<Command> {
        return Observable.just(this)
            .observeOn(editorBundle.noteScheduler())
            .doOnNext { addToCommandManager() }
            .map { command }
    }

    /**
     * When called directly, this runs on the caller's thread instead of the note scheduler.
     */
    fun addToCommandManager() {
        editorBundle.noteBundle().commandManager.addCommand(command)
    }
}
