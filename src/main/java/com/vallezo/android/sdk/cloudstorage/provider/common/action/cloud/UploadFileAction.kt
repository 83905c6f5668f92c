/*
 * Uploads a list of cloud file records through the provider, running one reactive chain per file
 * and emitting the provider after the last upload finishes. Each chain merges the file with its
 * stored record and creates the parent folder when the record store asks for it. It then runs the
 * transfer on multiObserveOn and swaps the stored record for the uploaded result on observeOn.
 * Subclasses build the request and map the raw result R to a CloudFileBean. Running requests sit
 * in transferRequestList, so disposing a chain can abort the request whose tag matches the file's
 * cloud path.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.data.utils.JSONUtils
import io.reactivex.rxjava3.core.Observable
import org.apache.commons.lang3.StringUtils
import java.util.concurrent.CopyOnWriteArrayList

open abstract class UploadFileAction<R : Any>(val fileBeans: List<CloudFileBean>) : BaseCloudStorageAction<BaseCloudStorageProvider>() {

    /**
     * Requests are added and removed on the transfer scheduler while abortTransferRequest iterates
     * from the dispose path, and a copy-on-write list lets that iteration go on without failing on
     * concurrent changes.
     */
    val transferRequestList: CopyOnWriteArrayList<TransferCloudFileRequest<R>> = CopyOnWriteArrayList()

    override fun create(): Observable<BaseCloudStorageProvider> {
        // Stamps the caller's own beans with the provider's account before any upload starts.
        fileBeans.forEach { fileBean -> fileBean.accountId = provider.accountId }
        // flatMap merges all file chains, so one failed upload ends the whole stream. takeLast(1)
        // waits for completion, and with an empty list nothing reaches map, so the stream
        // completes without emitting the provider.
        return Observable.fromIterable(fileBeans).observeOn(this.observeOn)
            .flatMap { cloudFileBean -> upload(cloudFileBean) }
            .takeLast(1)
            .map { provider }
    }

    abstract fun toCloudFile(r: R): CloudFileBean

    /**
     * Any result is dropped by prepareParentFolder, which maps back to the file being uploaded.
     */
    open fun createParent(fileBean: CloudFileBean): Observable<CloudFileBean> {
        return Observable.just(fileBean)
    }

    abstract fun createUploadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<R>

    fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
        // mergeCloudFileWithNewer returns the same fileBean, so the next step reuses the captured
        // bean. Only the uploaded model, the second item of the pair, is emitted.
        return createObservableWithUpdateClusterInfo()
            .map { mergeCloudFileWithNewer(fileBean) }
            .flatMap { cloudFileBean -> prepareParentFolder(fileBean) }
            .doOnDispose { onUploadDisposed(fileBean, this) }
            .observeOn(multiObserveOn)
            .map { performTransfer(it) }
            .observeOn(observeOn)
            .doOnNext { replaceCloudFile(it) }
            .map { it.second }
            .doOnSubscribe {
                // Registers the subscription under the local path so the provider can cancel it by
                // path; files with an empty path are never registered.
                if (StringUtils.isNotEmpty(fileBean.localFilePath)) {
                    provider.addTransferDisposable(fileBean.localFilePath!!, it)
                }
            }.doFinally {
                clearTransferDisposable(fileBean, this)
            }
    }

    /**
     * Matches on status.tag, which performTransfer sets to the file's cloud path, and aborts only
     * the first match.
     */
    private fun abortTransferRequest(fileBean: CloudFileBean) {
        for (request in transferRequestList) {
            if (StringUtils.equals("${request.status.tag}", fileBean.cloudFilePath)) {
                request.setAbort()
                break
            }
        }
    }

    /**
     * With no parent record, or one marked new from cloud, the file passes through and no folder
     * is created.
     */
    private fun prepareParentFolder(fileBean: CloudFileBean): Observable<CloudFileBean> {
        var parentFolderObservable: Observable<CloudFileBean> = Observable.just(fileBean)
        provider.cloudStorageRecordProvider.queryParentFolder(fileBean.localFilePath)?.let {
            if (!it.syncStatus.isNewFromCloud()) {
                parentFolderObservable = createParent(it).map { fileBean }
            }
        }
        return parentFolderObservable
    }

    /**
     * A file that was never uploaded keeps NEW_FROM_LOCAL; anything else becomes UPLOAD.
     */
    private fun resolveUploadStatus(fileBean: CloudFileBean): SyncStatus {
        return if (fileBean.syncStatus.isNewFromLocal()) {
            SyncStatus.NEW_FROM_LOCAL
        } else SyncStatus.UPLOAD
    }

    /**
     * update information of cloud file from local db
     * to keep newest version
     * @param fileBean local file info
     */
    private fun mergeCloudFileWithNewer(fileBean: CloudFileBean): CloudFileBean {
        // The stored record found by local path also gets its status updated and is saved before
        // the transfer.
        var newCloudFile: CloudFileBean? = null
        if (fileBean.localFilePath.isNotBlank()) {
            newCloudFile = provider.cloudStorageRecordProvider.queryFileInfoByLocalPath(fileBean.localFilePath!!)
        }
        newCloudFile?.let {
            it.syncStatus = resolveUploadStatus(it)
            provider.cloudStorageRecordProvider.saveCloudFiles(listOf(it))
        }
        // Without a uniqueId, the stored record's id is used, or else the MD5 of the local file,
        // or an empty string if the MD5 is null.
        if (StringUtils.isEmpty(fileBean.uniqueId)) {
            newCloudFile?.let { fileBean.uniqueId = it.uniqueId } ?: run {
                fileBean.uniqueId = FileUtils.computeMD5(fileBean.localFilePath) ?: ""
            }
        }
        // Fills parentId from the stored record only when the incoming bean has none.
        if (StringUtils.isEmpty(fileBean.parentId) && newCloudFile != null && StringUtils.isNotBlank(newCloudFile.parentId)) {
            fileBean.parentId = newCloudFile.parentId
        }
        fileBean.syncStatus = resolveUploadStatus(fileBean)
        return fileBean
    }

    private fun replaceCloudFile(pair: Pair<CloudFileBean, CloudFileBean>) {
        val (cloudFile, newCloudFile) = pair
        // Carries the old documentId over so the saved row keeps the same document identity after
        // the delete and save.
        newCloudFile.documentId = cloudFile.documentId
        provider.cloudStorageRecordProvider.apply {
            setParentId(newCloudFile)
            delete(cloudFile)
            LogUtils.wTag(TAG, "delete oldCloudFile:" + JSONUtils.toJson(cloudFile))
            saveCloudFiles(listOf(newCloudFile))
            LogUtils.wTag(TAG, "save newCloudFile:" + JSONUtils.toJson(newCloudFile))
            // Copies the uploaded fields into the original object so holders of that object see
            // the new values.
            cloudFile.updateModelField(newCloudFile)
        }
    }

    /**
     * Sets the tag before adding the request to the list so an abort can find it, and execute must
     * return non-null. onDone gets null on success or the exception, which is then rethrown. The
     * finally block always disposes the transfer and drops it from the list.
     */
    private fun performTransfer(cloudFile: CloudFileBean): Pair<CloudFileBean, CloudFileBean> {
        val uploadFileRequest = createUploadRequest(cloudFile)
        uploadFileRequest.status.isUpload = true
        try {
            uploadFileRequest.status.apply {
                tag = cloudFile.cloudFilePath
                newTag = cloudFile.uniqueId
                entry = cloudFile
            }
            transferRequestList.add(uploadFileRequest)
            uploadFileRequest.onStart()
            val model = toCloudFile(uploadFileRequest.execute()!!)
            uploadFileRequest.status.apply {
                newTag = model.uniqueId
                entry = model
            }
            uploadFileRequest.onDone(null)
            return cloudFile to model
        } catch (e: Exception) {
            uploadFileRequest.onDone(e)
            throw e
        } finally {
            uploadFileRequest.disposeTransfer()
            transferRequestList.remove(uploadFileRequest)
        }
    }

    companion object {
        private const val TAG = "UploadFileAction"

        /**
         * Lives in the companion, so the action is passed in explicitly.
         */
        private fun onUploadDisposed(fileBean: CloudFileBean, action: UploadFileAction<*>) {
            Debug.e("dispose upload:" + fileBean.localFilePath + ",uid:" + fileBean.uniqueId)
            action.abortTransferRequest(fileBean)
        }

        private fun clearTransferDisposable(fileBean: CloudFileBean, action: UploadFileAction<*>) {
            if (StringUtils.isNotEmpty(fileBean.localFilePath)) {
                action.provider.removeTransferDisposable(fileBean.localFilePath!!)
            }
        }
    }
}
