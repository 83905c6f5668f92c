/*
 * Holds a nullable session token string.
 */
package com.vallezo.android.sdk.data.account.bean

class SessionTokenBean {
    var sessionToken: String? = null
}
