package com.vallezo.android.sdk.hwr.data.constant

/**
 * Lists lifecycle stages, declared from CREATED through DESTROYED.
 */
enum class HWRLifecycle {
    CREATED,
    INITIALIZED,
    OPENED,
    PROCESSING,
    CLEARED,
    CLOSED,
    DESTROYED
}
