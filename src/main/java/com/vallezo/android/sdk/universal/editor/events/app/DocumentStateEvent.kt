/*
 * Data class wrapping one document state value, compared and hashed by that value.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.config.DocumentState

data class DocumentStateEvent(val documentState: DocumentState)
