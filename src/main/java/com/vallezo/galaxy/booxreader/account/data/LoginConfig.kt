/*
 * Immutable login settings; by default email is the primary type, the countdown is the long
 * 120-second value and hasPhoneLaw is false.
 */
package com.vallezo.galaxy.booxreader.account.data

/**
 * app login configuration
 */
class LoginConfig(
    val loginPrimaryType: String = LOGIN_PRIMARY_TYPE_EMAIL,
    val timeout: Long = COUNT_DOWN_TIME_SECOND_LONG,
    val hasPhoneLaw: Boolean = false) {

    companion object {
        const val LOGIN_PRIMARY_TYPE_EMAIL = "email"
        const val LOGIN_PRIMARY_TYPE_PHONE = "phone"

        /**
         * The 60-second short value is not used as a default in this class.
         */
        const val COUNT_DOWN_TIME_SECOND_SHORT = 60L
        const val COUNT_DOWN_TIME_SECOND_LONG = 120L

    }

}
