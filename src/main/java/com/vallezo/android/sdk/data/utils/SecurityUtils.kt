/*
 * Keeps the user-agreement flag and a cached Android ID in MMKV, and hands out the ID only once
 * the agreement flag is set.
 */
package com.vallezo.android.sdk.data.utils

import com.blankj.utilcode.util.DeviceUtils

object SecurityUtils {

    private val userAgreeOption = MMKVUtils.booleanOption(KEY_USER_AGREE, false)
    private val androidIDOption = MMKVUtils.stringOption(SP_KEY_ANDROID_ID, "")

    /**
     * const values are inlined at compile time, so the options above can use them even though they
     * are declared first.
     */
    private const val KEY_USER_AGREE = "key_user_agree"
    private const val SP_KEY_ANDROID_ID = "sp_key_android_id"

    fun getAndroidId(): String {
        return if (isUserAgreementPassed()) {
            var androidID = androidIDOption.get()
            // The ID is read from the device only when nothing is cached, then stored for later
            // calls; before agreement an empty string is returned and the device is never queried.
            if (androidID.isNullOrEmpty()) {
                androidID = DeviceUtils.getAndroidID()
                androidIDOption.put(androidID)
            }
            androidID ?: ""
        } else {
            ""
        }
    }

    fun isUserAgreementPassed(): Boolean {
        return userAgreeOption.get()
    }

    fun setUserAgreementPassed(passed: Boolean) {
        userAgreeOption.put(passed)
    }

}
