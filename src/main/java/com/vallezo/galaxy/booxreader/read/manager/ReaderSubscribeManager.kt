/*
 * Ties a fixed set of API subscribers to one editor bundle for the lifetime of this object.
 * Construction registers and initialises them, and destroy tears them down and empties the list.
 */
package com.vallezo.galaxy.booxreader.read.manager

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.api.BaseApiSubscriber
import com.vallezo.galaxy.booxreader.read.subscriber.ReaderViewModelSubscriber
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class ReaderSubscribeManager(private val editorBundle: EditorBundle,
                             readerBookViewModel: ReaderBookViewModel) {
    private val subscribers = mutableListOf<BaseApiSubscriber>()

    init {
        // init all subscribers
        subscribers.add(ReaderViewModelSubscriber(readerBookViewModel))
        // Only subscribers already in the list at this point are initialised with the bundle.
        subscribers.forEach { it.init(editorBundle) }
    }

    /**
     * The list is cleared after teardown, so a second call does nothing.
     */
    fun destroy() {
        subscribers.forEach { it.destroy() }
        subscribers.clear()
    }
}
