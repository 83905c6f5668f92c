/*
 * Serves the app's own installed APK as a download, named after the app's display name, by handing
 * the path to the storage FileDownloadAction.
 */
package com.vallezo.android.sdk.transfer.route.test.action

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.PackageUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.route.storage.action.FileDownloadAction
import io.ktor.application.ApplicationCall

class FileDownloadTestAction : BaseRouteAction() {
    override suspend fun respond(call: ApplicationCall) {
        // The !! throws if no APK file is found for this package, so no response is started.
        val apkFile = PackageUtils.getApkFile(ResManager.appContext, ResManager.appContext.packageName)!!
        // The display name plus the APK path's extension, e.g. a name Demo and an extension apk
        // give Demo.apk.
        val fileNameWithExt = PackageUtils.getAppDisplayName(ResManager.appContext, ResManager.appContext.packageName) +
                "." + FileUtils.getFileExtension(apkFile.absolutePath)
        FileDownloadAction(apkFile.absolutePath, fileName = fileNameWithExt).respond(call)
    }
}
