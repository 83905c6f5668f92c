package com.vallezo.android.sdk.hwr.data.constant

/**
 * Plain Int codes rather than an enum, so any Int type-checks. Valid values are 0x00 to 0x05.
 */
object ActionStatus {

    /**
     * start status
     */
    const val START: Int = 0x00

    /**
     * executing status
     */
    const val EXECUTING: Int = 0x01

    /**
     * failed status
     */
    const val FAILED: Int = 0x02

    /**
     * success status
     */
    const val SUCCESS: Int = 0x03

    /**
     * task is complete
     */
    const val COMPLETE: Int = 0x04

    /**
     * the action is finally performed
     */
    const val FINALLY: Int = 0x05


}
