/*
 * Keeps one boolean sync flag per function and per account in an OptionsRepo. Each check, mark or
 * invalidate call builds its key from the function name and the current sync user id.
 */
package com.vallezo.android.sdk.data.common.data

import com.vallezo.android.sdk.base.utils.OptionsRepo
import com.vallezo.android.sdk.data.account.AccountDataBundle

object SyncStateOptions {
    private val options = OptionsRepo()

    /**
     * Joins func and account with a slash, so "notes" and "u1" give "notes/u1". The account
     * defaults to the current sync user.
     */
    fun getComposedKey(func: String, account: String = AccountDataBundle.syncUserId): String {
        return func + "/" + account;
    }

    fun hasSynced(func: String): Boolean {
        val key = getComposedKey(func)
        // A key that was never written reads as false, so an unmarked function counts as not
        // synced.
        return options.getBoolean(key, false)
    }

    fun invalidateSyncState(func: String) {
        val key = getComposedKey(func)
        options.put(key, false)
    }

    fun markAsSynced(func: String) {
        val key = getComposedKey(func)
        options.put(key, true)
    }

    fun reset() {
        options.clear()
    }
}
