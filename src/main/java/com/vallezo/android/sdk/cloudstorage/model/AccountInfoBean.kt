/*
 * Holds an account's name, nickname and id as nullable, mutable fields, and prints them quoted, so
 * a null shows as 'null'.
 */
package com.vallezo.android.sdk.cloudstorage.model

data class AccountInfoBean(
        var accountName: String? = null,
        var nickName: String? = null,
        var id: String? = null
) {
    override fun toString(): String {
        return "AccountInfoBean{" +
                "accountName='" + accountName + '\''.toString() +
                ", nickName='" + nickName + '\''.toString() +
                ", id='" + id + '\''.toString() +
                '}'.toString()
    }
}
