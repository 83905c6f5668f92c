/*
 * Answers questions about the logged-in account; with nobody logged in, getCurUserId falls back to
 * the fixed id share_user.
 */
package com.vallezo.android.sdk.data.account.utils

import com.vallezo.android.sdk.data.couchbase.CouchDBManager

object OnyxAccountUtils {

    fun getCurUserId(): String {
        return CouchDBManager.onyxAccountProvider.loggedInAccount?.uniqueId ?: "share_user"
    }

    fun isAccountLogged(): Boolean {
        return CouchDBManager.onyxAccountProvider.loggedInAccount != null
    }
}
