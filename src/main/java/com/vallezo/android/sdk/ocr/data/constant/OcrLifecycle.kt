/*
 * Names the states a recognition session can be in, from created through opened, processing and
 * idle to closed.
 */
package com.vallezo.android.sdk.ocr.data.constant

enum class OcrLifecycle {

    CREATED,
    OPENED,
    PROCESSING,
    IDLE,
    CLOSED

}
