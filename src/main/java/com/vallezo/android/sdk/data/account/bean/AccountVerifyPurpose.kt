/*
 * Lists the purpose strings for a verification flow and the key name KEY_PURPOSE, and folds some
 * purposes into a shared action.
 */
package com.vallezo.android.sdk.data.account.bean

object AccountVerifyPurpose {
    const val PURPOSE_MESSAGE_CENTER = "message_center"
    const val PURPOSE_PASSWORD_RESET = "password_reset"
    const val PURPOSE_PASSWORD_RECOVER = "password_recover"
    const val PURPOSE_UNBIND = "unbind"
    const val PURPOSE_BIND = "bind"
    const val PURPOSE_BIND_PHONE_AFTER_LOGIN = "bind_phone_after_login"
    const val PURPOSE_BIND_EMAIL_AFTER_LOGIN = "bind_email_after_login"
    const val PURPOSE_REBIND = "rebind"
    const val PURPOSE_SECURITY = "security"
    const val PURPOSE_LOGOFF = "destroy"
    const val PURPOSE_NONE = "none"
    const val PURPOSE_LOGIN = "login"

    const val KEY_PURPOSE = "purpose"


    /**
     * For example bind_email_after_login returns bind and password_recover returns security; any
     * other value, null included, comes back unchanged.
     */
    fun purposeToAction(purpose: String?): String? {
        return when(purpose) {
            PURPOSE_BIND_PHONE_AFTER_LOGIN, PURPOSE_BIND_EMAIL_AFTER_LOGIN -> PURPOSE_BIND
            PURPOSE_PASSWORD_RESET, PURPOSE_PASSWORD_RECOVER -> PURPOSE_SECURITY
            else -> purpose
        }
    }
}
