/*
 * Registers an API broadcast receiver on the application context when built, so its broadcasts
 * reach the app event bus, and unregisters it on destroy.
 */
package com.vallezo.android.sdk.universal.editor.eventhandler

import android.content.BroadcastReceiver
import com.vallezo.android.sdk.base.extension.registerReceiverCompat
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.appEventBus
import com.vallezo.android.sdk.universal.editor.receiver.ApiBroadCastReceiver

class ReceiverEventHandler(
    editorBundle: EditorBundle,
) : BaseEventHandler(editorBundle) {

    val receiverList: MutableList<BroadcastReceiver> = mutableListOf()

    init {
        val receiver = ApiBroadCastReceiver().also { it.eventBus = editorBundle.appEventBus() }
        receiverList.add(receiver)
        // The receiver supplies its own intent filter.
        ResManager.appContext.registerReceiverCompat(receiver, receiver.intentFilter)
    }

    override fun destroy() {
        super.destroy()
        receiverList.forEach { receiver -> ResManager.appContext.unregisterReceiver(receiver) }
        // Clearing the list keeps a second destroy from unregistering the same receiver again,
        // which Android rejects with an exception.
        receiverList.clear()
    }
}
