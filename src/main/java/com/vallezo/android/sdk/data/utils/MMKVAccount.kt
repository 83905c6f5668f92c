/*
 * Stores when the token was last updated, as a `Long` under one fixed key. It reads 0 if never
 * set.
 */
package com.vallezo.android.sdk.data.utils

object MMKVAccount {
    private const val LAST_TOKEN_UPDATE_TIME = "LAST_TOKEN_UPDATE_TIME"

    fun MMKVUtils.getLastTokenUpdateTime(): Long {
        return getLong(LAST_TOKEN_UPDATE_TIME, 0);
    }

    fun MMKVUtils.setLastTokenUpdateTime(time: Long) {
        putLong(LAST_TOKEN_UPDATE_TIME, time)
    }
}
