/*
 * Data class wrapping a list of strings, empty by default, with value equality.
 */
package com.vallezo.android.sdk.data.account.bean

data class ChannelAuthData(
    var items: List<String> = emptyList()
)
