/*
 * Builds the path of the current sync user's subscribe_books directory.
 */
package com.vallezo.android.sdk.mail.data

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import java.io.File

object SubscribePath {
    private const val SUBSCRIBE_DIR_NAME = "subscribe_books"

    fun getCurrentUserSubscribeDir(): File {
        val userId = AccountDataBundle.getSyncUserId()
        val context = ResManager.getAppContext()
        // If getExternalFilesDir returns null, the path falls back to internal storage.
        val parentDir = context.getExternalFilesDir(userId)
                ?: File(context.filesDir, userId)
        return File(parentDir, SUBSCRIBE_DIR_NAME)
    }

}
