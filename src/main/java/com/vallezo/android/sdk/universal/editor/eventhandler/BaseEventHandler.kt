/*
 * Base for editor event handlers: building one subscribes it to the editor bundle's event bus,
 * destroy unsubscribes it, and empty main-thread hooks for editor create, resume and pause let
 * subclasses override only what they need.
 */
package com.vallezo.android.sdk.universal.editor.eventhandler

import androidx.annotation.CallSuper
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.events.app.EditorCreatedEvent
import com.vallezo.android.sdk.universal.editor.events.app.EditorPauseEvent
import com.vallezo.android.sdk.universal.editor.events.app.EditorResumeEvent
import com.vallezo.android.sdk.universal.editor.extension.register
import com.vallezo.android.sdk.universal.editor.extension.unregister
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseEventHandler(
    var editorBundle: EditorBundle,
) : EventHandler {

    /**
     * Registration runs during base construction, before any subclass initializer.
     */
    init {
        init()
    }

    /**
     * Overrides must call this so the handler leaves the bus.
     */
    @CallSuper
    override fun destroy() {
        editorBundle.unregister(this)
        Debug.d(this::class.java, "destroy")
    }

    /**
     * Final, so no subclass can skip the bus registration.
     */
    final override fun init() {
        editorBundle.register(this)
        Debug.d(this::class.java, "create")
    }

    /**
     * These subscriber methods also give every subclass at least one, which the bus needs before
     * it accepts a registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEditorCreatedEvent(event: EditorCreatedEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEditorResumeEvent(event: EditorResumeEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEditorPauseEvent(event: EditorPauseEvent) {

    }
}
