/*
 * Reports whether a next and a previous shape location exist for the current view. The caller
 * reads canNextShape and canPrevShape after the action emits. create collects the visible boxes
 * and the viewport before switching threads. It then runs both document queries on the note
 * scheduler and logs how long they took.
 */
package com.vallezo.android.sdk.universal.editor.action.draft

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.document.doc.NoteDocShapeLocation
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.viewport
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo

import io.reactivex.rxjava3.core.Observable

import kotlin.time.TimeSource
import com.vallezo.android.sdk.note.common.document.doc.NoteDocShapeLocation.hasPrevShape
import com.vallezo.android.sdk.note.common.document.doc.NoteDocShapeLocation.hasNextShape

class QueryShapeLocationBarInfoAction(editorBundle: EditorBundle) : RxBaseAppAction<QueryShapeLocationBarInfoAction>(editorBundle) {
    /**
     * Both flags stay false if the action is disposed before the query runs.
     */
    var canNextShape = false
    var canPrevShape = false
    private val visibleBoxes = mutableListOf<BoxInfo>()
    private val viewportRect = RectF()

    override fun create(): Observable<QueryShapeLocationBarInfoAction> {
        return Observable.just(this)
                .doOnNext { collectVisibleBoxes() }
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { queryShapeLocation() }
    }

    fun collectVisibleBoxes() {
        // This runs in a doOnNext placed ahead of observeOn, so it runs on the subscribing thread.
        // The box list comes from the virtual doc view info, not from visibleBoxList.
        visibleBoxes.addAll(editorBundle.virtualDocViewInfo().visibleBoxInfoList)
        viewportRect.set(editorBundle.viewport().box)
    }

    fun queryShapeLocation() {
        // Skips both queries when the action was disposed while waiting for the note scheduler.
        if (isDisposed) {
            Debug.d(toSimpleNameString(), "${toSimpleNameString()}, isDisposed")
            return
        }
        val startTime = TimeSource.Monotonic.markNow()
        val noteDoc = editorBundle.noteBundle().noteDoc
        canNextShape = noteDoc.hasNextShape(visibleBoxes, viewportRect)
        canPrevShape = noteDoc.hasPrevShape(visibleBoxes, viewportRect)
        val duration = startTime.elapsedNow()
        Debug.d(toSimpleNameString(), "QueryShapeLocationBarInfoAction, isDisposed = $isDisposed, canNextShape = $canNextShape, canPrevShape = $canPrevShape ---> $duration")
    }
}
