/*
 * Pairs an account id with a name, both of which may be null.
 */
package com.vallezo.android.sdk.cloudstorage.model

data class UserInfo(val accountId: String?, val name: String?)
