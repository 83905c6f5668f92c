/*
 * Lifecycle contract for handlers, with no-op default init and destroy.
 */
package com.vallezo.android.sdk.universal.editor.eventhandler

interface EventHandler {
    fun init() {}

    fun destroy() {}
}
