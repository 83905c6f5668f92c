/*
 * Forwards each reader view info event, on the main thread, to the editor bundle's reader view
 * info update.
 */
package com.vallezo.android.sdk.universal.editor.eventhandler

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.events.reader.ReaderViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.updateReaderViewInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderEventHandler(
    editorBundle: EditorBundle,
) : BaseEventHandler(editorBundle) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReaderViewInfoEvent(event: ReaderViewInfoEvent) {
        editorBundle.updateReaderViewInfo(event.readerViewInfo)
    }
}
