/*
 * Integer logout reasons: small values for local causes, and large eight-digit codes for token and
 * user problems.
 */
package com.vallezo.android.sdk.data.account.bean

/**
 * 登出的原因
 */
object LogoutReason {
    const val UNKNOWN = 0
    const val MANUAL = 1//手动退出
    const val CLUSTER_CHANGE = 2//大集群变换
    const val NOT_BIND_DEVICE = 42010015//未绑定设备
    const val TOKEN_DISABLED = 42010009//账号已被禁用
    const val TOKEN_EXPIRED = 42010022//token过期
    const val TOKEN_INVALID = 42010011 //token无效
    const val TOKEN_UNKNOWN = 42010012 //未知的token
    const val USER_NOT_FOUND = 42010013//找不到用户
    const val USER_IS_DISABLED = 42010014//用户已禁用

    /**
     * Any value except MANUAL counts as automatic, including UNKNOWN and integers not listed here.
     */
    fun isAutoLogoutReason(reason: Int) = reason != MANUAL

}
