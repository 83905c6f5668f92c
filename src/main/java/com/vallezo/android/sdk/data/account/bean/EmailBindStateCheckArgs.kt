/*
 * Request argument carrying the email whose binding state is checked.
 */
package com.vallezo.android.sdk.data.account.bean

data class EmailBindStateCheckArgs(var email: String)
