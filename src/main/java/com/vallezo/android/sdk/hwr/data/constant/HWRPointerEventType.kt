package com.vallezo.android.sdk.hwr.data.constant

/**
 * Lists pointer event phases: down, move, up and cancel.
 */
enum class HWRPointerEventType {
    DOWN,
    MOVE,
    UP,
    CANCEL
}
