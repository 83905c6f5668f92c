/*
 * Integer codes for login methods, with helpers that turn LoginAuthConst names into these codes
 * and mark some codes as third-party. String names go through getLoginTypeByName and come back as
 * a code-to-name map.
 */
package com.vallezo.android.sdk.data.account.bean

object LoginType {
    const val PHONE = 1
    const val EMAIL = 2
    const val HUAWEI = 3
    const val WECHAT_APP = 4
    const val WECHAT_QR = 5
    const val ACCOUNT = 6
    const val ONYX_QRCODE = 7
    const val GOOGLE = 8
    const val MICROSOFT = 9
    const val CHILD = 20
    const val MASTER = 21

    /**
     * Codes without a LoginAuthConst name (ONYX_QRCODE, CHILD, MASTER) are never produced here,
     * and any unmatched name yields -1.
     */
    private fun getLoginTypeByName(loginTypeName: String): Int {
        return when (loginTypeName) {
            LoginAuthConst.PHONE_AUTH -> PHONE
            LoginAuthConst.EMAIL_AUTH -> EMAIL
            LoginAuthConst.HUAWEI_AUTH -> HUAWEI
            LoginAuthConst.WECHAT_APP_AUTH -> WECHAT_APP
            LoginAuthConst.WECHAT_QR_CODE_AUTH -> WECHAT_QR
            LoginAuthConst.ACCOUNT_AUTH -> ACCOUNT
            LoginAuthConst.GOOGLE_AUTH -> GOOGLE
            LoginAuthConst.MICROSOFT_AUTH -> MICROSOFT
            else -> -1
        }
    }

    fun getLoginMapByNames(loginTypeList: List<String>): Map<Int, String> {
        // associateBy keeps the last name for a repeated key, so ["phone", "x", "y"] gives
        // {1=phone, -1=y}.
        return loginTypeList.associateBy({ getLoginTypeByName(it) }, { it })
    }

    /**
     * 是否通过第三方登录，在这里只有微信APP，微信二维码，华为和Google，以及 Microsoft
     */
    fun isLoginByThirdParty(loginType: Int): Boolean {
        return loginType == HUAWEI
                || loginType == WECHAT_APP
                || loginType == WECHAT_QR
                || loginType == GOOGLE
                || loginType == MICROSOFT
    }
}
