/*
 * Action strings carried in DevicePushBean.action, for locking and unlocking a device and
 * resetting device, note and document passwords.
 */
package com.vallezo.android.sdk.data.account.bean

object DevicePushAction {

    const val LOCK_DEVICE = "lock"
    const val UNLOCK_DEVICE = "unlock"
    /**
     * user reset
     */
    const val DEVICE_PASSWORD_RESET = "resetDevicePwd"
    const val NOTE_PASSWORD_RESET = "resetNotePwd"
    const val DOCUMENT_PASSWORD_RESET = "resetDocPwd"
}
