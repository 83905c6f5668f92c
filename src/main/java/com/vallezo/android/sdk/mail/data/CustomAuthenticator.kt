/*
 * Hands a fixed username and password, both changeable, to java.net authentication on every
 * request for credentials.
 */
package com.vallezo.android.sdk.mail.data

import java.net.Authenticator
import java.net.PasswordAuthentication

class CustomAuthenticator(
        var username: String,
        var password: String) : Authenticator() {

    override fun getPasswordAuthentication(): PasswordAuthentication {
        return PasswordAuthentication(username, password.toCharArray())
    }
}
