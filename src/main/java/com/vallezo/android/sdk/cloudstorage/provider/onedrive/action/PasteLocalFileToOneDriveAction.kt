/*
 * Pastes local files to OneDrive through the shared PasteLocalFileToCloudAction and changes only
 * its query limit, to 1000.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.common.action.PasteLocalFileToCloudAction

class PasteLocalFileToOneDriveAction : PasteLocalFileToCloudAction() {

    override fun getMaxQueryLimit() = 1000

}
