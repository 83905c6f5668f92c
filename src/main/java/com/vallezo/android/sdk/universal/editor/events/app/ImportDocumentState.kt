/*
 * Four import states, with ordinals 0 to 3 in this order: IMPORTING, ERROR, SUCCESS, COMPLETE.
 */
package com.vallezo.android.sdk.universal.editor.events.app

enum class ImportDocumentState {
    IMPORTING, ERROR, SUCCESS, COMPLETE
}
