/*
 * Reuses the SDK's backup-folder creation action with this app's fixed folder name, "BooxReader".
 */
package com.vallezo.galaxy.booxreader.cloudstorage.action

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider

class EnsureCloudBackupDirCreateAction(baseCloudStorageProvider: BaseCloudStorageProvider) :
    com.vallezo.android.sdk.universal.editor.action.backup.EnsureCloudBackupDirCreateAction(
        baseCloudStorageProvider,
        "BooxReader"
    )
