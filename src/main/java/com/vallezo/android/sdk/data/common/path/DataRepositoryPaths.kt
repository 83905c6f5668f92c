/*
 * Resolves the current sync user's data repository directory beneath the app files path and
 * returns it as an absolute path string.
 */
package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.utils.AppFilePaths
import com.vallezo.android.sdk.data.account.AccountDataBundle
import java.io.IOException

object DataRepositoryPaths {

    @Throws(IOException::class)
    fun appCurUserDataRepositoryDirPath(): String {
        return CommonPaths.userDataRepository(AppFilePaths.appFilesPath(), AccountDataBundle.syncUserId).toAbsolutePath().toString()
    }
}
