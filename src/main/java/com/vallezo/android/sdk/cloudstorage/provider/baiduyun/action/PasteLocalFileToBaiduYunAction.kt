/*
 * Pastes local files to Baidu Yun through the shared paste action, capping each query at 1000
 * entries.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.cloudstorage.common.action.PasteLocalFileToCloudAction

class PasteLocalFileToBaiduYunAction : PasteLocalFileToCloudAction() {

    override fun getMaxQueryLimit(): Int {
        return 1000
    }
}
