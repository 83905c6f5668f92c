/*
 * Attaches lifecycle observers to the editor's lifecycle once the editor-created event arrives and
 * detaches them on destroy. The lifecycle is kept in an atomic reference and the observers in a
 * list, so removal reaches the same lifecycle and the same instances that were added.
 */
package com.vallezo.android.sdk.universal.editor.eventhandler

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.events.app.EditorCreatedEvent
import com.vallezo.android.sdk.universal.editor.extension.appEventBus
import com.vallezo.android.sdk.universal.editor.observer.DebugLifecycleObserver
import com.vallezo.android.sdk.universal.editor.observer.InsertPageFromPdfObserver
import java.util.concurrent.atomic.AtomicReference

class ObserverEventHandler(
    editorBundle: EditorBundle,
) : BaseEventHandler(editorBundle) {

    var lifecycleReference = AtomicReference<Lifecycle>()
    var observerList: MutableList<LifecycleObserver> = mutableListOf()

    private fun addLifecycleObservers(event: EditorCreatedEvent) {
        // The event's lifecycle is stored first; if it is null, nothing is added.
        lifecycleReference.set(event.lifecycle)
        val lifecycle = lifecycleReference.get() ?: return
        observerList.add(DebugLifecycleObserver())
        // The PDF insert observer gets the app event bus and the event's result launcher before it
        // is attached.
        observerList.add(
            InsertPageFromPdfObserver().also {
                it.eventBus = editorBundle.appEventBus()
                it.activityResultLauncher = event.activityResultLauncher
            }
        )
        observerList.forEach { observer ->
            lifecycle.addObserver(observer)
            Debug.d(ObserverEventHandler::class, "addObserver ${observer.javaClass.simpleName}")
        }
    }

    private fun removeLifecycleObservers() {
        val lifecycle = lifecycleReference.get()
        if (lifecycle != null) {
            observerList.forEach { observer ->
                lifecycle.removeObserver(observer)
                Debug.d(ObserverEventHandler::class, "removeObserver ${observer.javaClass.simpleName}")
            }
        }
        // The list is emptied even when no lifecycle was stored.
        observerList.clear()
    }

    override fun destroy() {
        // Leaving the bus first means no later created event can add observers during teardown.
        super.destroy()
        removeLifecycleObservers()
        lifecycleReference.set(null)
    }

    override fun onEditorCreatedEvent(event: EditorCreatedEvent) {
        addLifecycleObservers(event)
    }
}
