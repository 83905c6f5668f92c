/*
 * Names the lifecycle stages of a document, including failed and aborted opens.
 */
package com.vallezo.android.sdk.universal.editor.config

enum class DocumentState {
    PENDING,

    OPENING,

    OPENED,

    DEACTIVATED,

    OPEN_FAILED,

    OPEN_ABORTED,

    CLOSING,

    CLOSED,
}
