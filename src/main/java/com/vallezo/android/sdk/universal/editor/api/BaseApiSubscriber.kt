/*
 * Base for API subscribers: init stores the bundle and registers the instance, and destroy
 * unregisters it. Overrides must call super, and init must come before destroy because
 * editorBundle is lateinit.
 */
package com.vallezo.android.sdk.universal.editor.api

import androidx.annotation.CallSuper

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.register
import com.vallezo.android.sdk.universal.editor.extension.unregister

abstract class BaseApiSubscriber {

    lateinit var editorBundle: EditorBundle

    @CallSuper
    open fun destroy() {
        editorBundle.unregister(this)
        Debug.d(this.javaClass, "destroy")
    }

    @CallSuper
    open fun init(editorBundle: EditorBundle) {
        this.editorBundle = editorBundle
        editorBundle.register(this)
        Debug.d(this.javaClass, "init")
    }
}
