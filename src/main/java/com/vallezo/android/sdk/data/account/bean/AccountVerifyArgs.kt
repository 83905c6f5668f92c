/*
 * Holds the options for an account verification, turning the per-method boolean flags into the
 * list of method names that supportedMethods reports.
 */
package com.vallezo.android.sdk.data.account.bean

import com.vallezo.android.sdk.base.extension.addIf

class AccountVerifyArgs {
    var enablePasswordMethod = false
    var enablePhoneMethod = false
    var enableEmailMethod = false
    var enableWechatMethod = false
    var enableHuaweiMethod = false

    var verificationTitle = ""

    var checkCurrentAccount = true

    var autoDecideVerifyMethods = true

    /**
     * Rebuilt on every read, in the fixed order password, phone, email, WeChat, Huawei; with no
     * flag set the list is empty.
     */
    val supportedMethods: List<String>
        get() = ArrayList<String>().apply {
            addIf(AccountVerifyMethods.PASSWORD) { enablePasswordMethod }
            addIf(AccountVerifyMethods.PHONE) { enablePhoneMethod }
            addIf(AccountVerifyMethods.EMAIL) { enableEmailMethod }
            addIf(AccountVerifyMethods.WECHAT) { enableWechatMethod }
            addIf(AccountVerifyMethods.HUAWEI) { enableHuaweiMethod }
        }
}
