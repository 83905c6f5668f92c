/*
 * Holds a server time value as a Long that defaults to zero.
 */
package com.vallezo.android.sdk.data.account.bean

class ServerTimeBean {
    var currentTime: Long = 0
}
