/*
 * Callback that starts WeChat login on the held LoginFragment.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

private class WechatAppLoginAction(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        fragment.startWechatLogin()
    }
}
