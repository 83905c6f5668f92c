/*
 * Wraps an ImportImageArgs so that the whole image import request travels as one event.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class ImportImageEvent(
        val args: ImportImageArgs
)
