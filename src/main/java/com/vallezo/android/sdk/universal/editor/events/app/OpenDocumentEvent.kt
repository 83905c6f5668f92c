/*
 * Wraps open arguments in a value-compared holder whose property receivers may reassign.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs

data class OpenDocumentEvent(var openDocArgs: OpenDocArgs) {
}
