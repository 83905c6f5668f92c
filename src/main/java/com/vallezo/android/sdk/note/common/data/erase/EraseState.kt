package com.vallezo.android.sdk.note.common.data.erase

/**
 * Erase state
 *
 */
object EraseState {
    /**
     * Erasing
     */
    const val ERASE_ERASING: Int = 1

    /**
     * Idle
     */
    const val ERASE_IDLE: Int = 0

    /**
     * Erase complete
     */
    const val ERASE_COMPLETE: Int = 2
}
