/*
 * Callback that passes a WeChat login parameter string to the held LoginFragment's QR-code login.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

private class WechatQrCodeLoginAction(private val fragment: LoginFragment) : (String) -> Unit {
    override fun invoke(wechatLoginParam: String) {
        fragment.loginWithWechatQrCode(wechatLoginParam)
    }
}
