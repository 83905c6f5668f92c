/*
 * Integer codes for why a login happens, starting at zero.
 */
package com.vallezo.android.sdk.data.account.bean

/**
 * 登录的原因
 */
object LoginReason {
    const val NORMAL = 0
    const val MASTER = 1
    const val SLAVE = 2
}
