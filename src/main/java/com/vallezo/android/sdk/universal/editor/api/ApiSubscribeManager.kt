/*
 * Owns the API subscribers tied to one EditorBundle. init creates a DocListManagerApiSubscriber,
 * initializes it, and registers the manager on the bundle. The first DocumentOpenSuccessEvent then
 * adds the document-internal, note and hit-test subscribers, once only. destroy tears down every
 * subscriber and unregisters the manager.
 */
package com.vallezo.android.sdk.universal.editor.api

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.events.app.DocumentOpenSuccessEvent
import com.vallezo.android.sdk.universal.editor.extension.register
import com.vallezo.android.sdk.universal.editor.extension.unregister

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApiSubscribeManager {
    /**
     * Assigned only at the end of init, so calling addApiSubscriber before init reads an
     * uninitialized lateinit property.
     */
    lateinit var editorBundle: EditorBundle
    private val subscribers: ArrayList<BaseApiSubscriber> = ArrayList()
    /**
     * Kept apart only to guard against creating the document subscribers twice; they are also
     * added to subscribers so that destroy reaches them.
     */
    private val docInternalSubscribers: ArrayList<BaseApiSubscriber> = ArrayList()

    fun addApiSubscriber(apiSubscriber: BaseApiSubscriber) {
        apiSubscriber.init(editorBundle)
        subscribers.add(apiSubscriber)
    }

    fun destroy() {
        subscribers.forEach {
            it.destroy()
        }
        subscribers.clear()
        docInternalSubscribers.clear()
        editorBundle.unregister(this)
        Debug.d(ApiSubscribeManager::class.java, "destroy")
    }

    fun init(editorBundle: EditorBundle) {
        subscribers.add(DocListManagerApiSubscriber())
        subscribers.forEach {
            it.init(editorBundle)
        }
        editorBundle.register(this)
        this.editorBundle = editorBundle
        Debug.d(ApiSubscribeManager::class.java, "init")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentOpenSuccessEvent(event: DocumentOpenSuccessEvent) {
        // A repeated open-success event would otherwise create and register a second set of
        // document subscribers.
        if (docInternalSubscribers.isNotEmpty()) {
            Debug.d(ApiSubscribeManager::class.java, "docInternalApiSubscriber exist.")
            return
        }

        val internalSubscribers = ArrayList<BaseApiSubscriber>().also {
            it.add(DocInternalApiSubscriber())
            it.add(NoteApiSubscriber())
            it.add(NoteHitTestApiSubscriber())
        }
        // Each one is initialized, and through the base class registered on the bundle, before it
        // joins both lists.
        internalSubscribers.forEach {
            it.init(editorBundle)
        }
        Debug.d(ApiSubscribeManager::class.java, "init docInternalApiSubscriber")
        docInternalSubscribers.addAll(internalSubscribers)
        subscribers.addAll(internalSubscribers)
    }

}
