/*
 * Final step of the split-screen show-source chain. Once the source document is open in the other
 * pane, it posts a GotoSourceEvent with the requested source id to that opened document's bundle.
 */
package com.vallezo.android.sdk.universal.editor.view

import com.vallezo.android.sdk.universal.editor.action.OpenDocumentAction
import com.vallezo.android.sdk.universal.editor.events.note.GotoSourceEvent
import com.vallezo.android.sdk.universal.editor.events.note.SplitScreenShowSourceEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import io.reactivex.rxjava3.functions.Consumer

class GotoSourceConsumer(private val event: SplitScreenShowSourceEvent) : Consumer<OpenDocumentAction> {
    override fun accept(it: OpenDocumentAction) {
        val eventFinal = GotoSourceEvent(event.sourceId)
        it.editorBundle.postEvent(eventFinal)
    }
}
