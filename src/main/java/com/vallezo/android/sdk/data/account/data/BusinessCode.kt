/*
 * Holds one business code string constant, read through the object name.
 */
package com.vallezo.android.sdk.data.account.data

object BusinessCode {
    const val CHECK_IN = "A001"
}
