/*
 * Carries the state of one backup run: the cloud provider, the metadata of the documents to back
 * up, whether the run is automatic, the cloud backup folder once it is resolved, per-file backup
 * arguments and any run-level error.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

class ReaderBackupContext(val cloudProvider: BaseCloudStorageProvider, val metadataList: List<Metadata>, var autoBackup: Boolean = false) {

    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle

    /**
     * BooxReader 目录
     */
    lateinit var backupDirCloudFileBean: CloudFileBean

    /**
     * Throws UninitializedPropertyAccessException if read before backupDirCloudFileBean is set, so
     * check isInitialized first.
     */
    val parentId get()  = backupDirCloudFileBean.uniqueId

    val backupArgsList = mutableListOf<ReaderBackupArgs>()

    /**
     * A run-level failure. When it is set, CloudBackupDialog shows it instead of the per-file
     * results.
     */
    var throwable: Throwable? = null

    fun isEmpty () = metadataList.isEmpty()

    fun isInitialized () = ::backupDirCloudFileBean.isInitialized

}
