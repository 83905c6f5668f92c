/*
 * Extends NeoAccountBase with a nullable username and password, copied from the constructor
 * arguments when the object is created.
 */
package com.vallezo.android.sdk.data.model.v2

open class BaseAuthAccount(username: String? = null, password: String? = null) : NeoAccountBase() {
    var username: String? = null

    var password: String? = null

    init {
        this.username = username
        this.password = password
    }

    companion object {
        /**
         * Gives the same result as calling the constructor with both values.
         */
        fun create(username: String?, password: String?): BaseAuthAccount {
            return BaseAuthAccount(username, password)
        }
    }
}
