/*
 * Request argument carrying the email whose format is checked.
 */
package com.vallezo.android.sdk.data.account.bean

data class EmailFormatCheckArgs(var email: String)
