/*
 * Reacts to document and activity events on the main thread by updating the editor bundle: it
 * resets UI state on resume, records document state, runs the bundle's close path when a document
 * closes, stops scrolling when activation starts and passes on virtual view info.
 */
package com.vallezo.android.sdk.universal.editor.eventhandler

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.config.DocumentState
import com.vallezo.android.sdk.universal.editor.events.app.ActivityResumeEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentClosedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentStateEvent
import com.vallezo.android.sdk.universal.editor.events.app.StartActivateDocumentEvent
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.events.note.OpenNoteDocumentEvent
import com.vallezo.android.sdk.universal.editor.extension.stopScroll
import com.vallezo.android.sdk.universal.editor.extension.toDummyProvider
import com.vallezo.android.sdk.universal.editor.extension.updateVirtualDocViewInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoteEventHandler(
    editorBundle: EditorBundle,
) : BaseEventHandler(editorBundle) {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityResumeEvent(event: ActivityResumeEvent) {
        // Each activity resume clears the UI state info kept in the UI bundle.
        editorBundle.uiBundle.resetUIStateInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentClosedEvent(event: DocumentClosedEvent) {
        editorBundle.onDocumentClosed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentStateEvent(event: DocumentStateEvent) {
        // The state is stored before the switch, so it is recorded even for states that take no
        // further action.
        editorBundle.uiBundle.documentState = event.documentState
        when (event.documentState) {
            // CLOSED and PENDING take the same close path as DocumentClosedEvent; every other
            // state is only recorded.
            DocumentState.CLOSED, DocumentState.PENDING -> editorBundle.onDocumentClosed()
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onOpenNoteDocumentEvent(event: OpenNoteDocumentEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartActivateDocumentEvent(event: StartActivateDocumentEvent) {
        // stop scrolling, set dummy provider.
        editorBundle.stopScroll()
        editorBundle.toDummyProvider()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVirtualDocViewInfoEvent(event: VirtualDocViewInfoEvent) {
        // Hands the virtual doc view info to the bundle unchanged.
        editorBundle.updateVirtualDocViewInfo(event.virtualDocViewInfo)
    }

}
