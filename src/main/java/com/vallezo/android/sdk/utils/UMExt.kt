/*
 * Checks through the Umeng share API whether a share target app is installed. When it is missing,
 * a toast shows the given string resource, and the WeChat helper fixes both the target and the
 * message.
 */
package com.vallezo.android.sdk.utils

import android.app.Activity
import androidx.annotation.StringRes
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.statistics.R
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

object UMExt {
    fun checkInstallation(activityContext: Activity,
                          shareMedia: SHARE_MEDIA,
                          @StringRes warningMessageId: Int): Boolean {
        // The API instance uses the application context, while the install check itself uses the
        // passed activity.
        val isInstalled = UMShareAPI.get(ResManager.appContext).isInstall(activityContext, shareMedia)
        if (!isInstalled) {
            val message = ResManager.getStringSafely(warningMessageId)
            ToastUtils.show(message, true)
        }
        // The result is returned whether or not the toast was shown.
        return isInstalled
    }

    fun checkWechatInstallation(activityContext: Activity): Boolean {
        // WEIXIN is Umeng's WeChat target; the warning text comes from the statistics module's
        // resources.
        return checkInstallation(activityContext, SHARE_MEDIA.WEIXIN, R.string.login_not_install_wechat_app)
    }
}
