/*
 * Downloads a batch of cloud files after cluster info is refreshed. Each bean is first refreshed
 * by the subclass, cached by cloud path, marked NEW_FROM_CLOUD and saved. It is then transferred
 * on multiObserveOn through a subclass-built TransferCloudFileRequest. Live requests sit in
 * transferRequestList, and each disposable is registered with the provider by local path, so
 * disposing a download aborts its request.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.CopyOnWriteArrayList

abstract class DownloadFileAction<R : Any>(val fileBeans: MutableList<CloudFileBean>) : BaseCloudStorageAction<Unit>() {

    /**
     * This is a copy-on-write list because downloads add and remove requests on multiObserveOn
     * while abortTransfer iterates over it.
     */
    val transferRequestList = CopyOnWriteArrayList<TransferCloudFileRequest<R>>()
    /**
     * Entries are kept in insertion order, and beans with a blank cloudFilePath are left out. A
     * repeated path keeps its first position but holds the later bean.
     */
    private val cloudFileBeanMap: LinkedHashMap<String, CloudFileBean> = LinkedHashMap<String, CloudFileBean>().apply {
        fileBeans.forEach {
            if (isNotBlank(it.cloudFilePath)) {
                put(it.cloudFilePath!!, it)
            }
        }
    }

    open fun cloudFileBeanList(): MutableList<CloudFileBean> {
        return ArrayList(cloudFileBeanMap.values)
    }

    override fun create(): Observable<Unit> {
        return updateClusterInfoObservable()
                .observeOn(observeOn)
                .flatMap { Observable.fromIterable(fileBeans) }
                .observeOn(multiObserveOn)
                .map { fetchAndCacheFileInfo(it) }
                .flatMap { downloadFileObservable(it) }
                .takeLast(1)
                .map<Unit> { provider }
    }

    abstract fun createDownloadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<R>

    open fun downloadImpl(cloudFile: CloudFileBean): CloudFileBean {
        val request = createDownloadRequest(cloudFile)
        try {
            request.status.apply {
                tag = cloudFile.cloudFilePath
                entry = cloudFile
            }
            // The request is registered before the transfer so that abortTransfer can find it by
            // tag while execute runs.
            transferRequestList.add(request)
            // When isLocalFileChanged returns false, nothing is transferred and the request is
            // only marked done.
            if (!cloudFile.isLocalFileChanged()) {
                request.onDone(null)
            } else {
                request.execute()
                request.status.entry = cloudFile
                request.onDone(null)
            }
        } catch (e: Exception) {
            // The error is reported to the request and then rethrown, so the observable fails. The
            // finally block still disposes and unregisters the request.
            request.onDone(e)
            throw e
        } finally {
            request.disposeTransfer()
            transferRequestList.remove(request)
        }
        return cloudFile
    }

    abstract fun fetchFileInfoFromCloud(fileBean: CloudFileBean): CloudFileBean

    /**
     * 取消下载
     */
    fun abortTransfer(fileBean: CloudFileBean) {
        transferRequestList.forEach {
            // The tag is compared as a string, and only the first matching request is aborted.
            if ("${it.status.tag}" == fileBean.cloudFilePath) {
                it.setAbort()
                return
            }
        }
    }

    fun downloadFileObservable(fileBean: CloudFileBean): Observable<CloudFileBean> {
        // The bean is saved as NEW_FROM_CLOUD before the transfer starts. If localFilePath is
        // blank, no disposable is registered, so the provider cannot cancel this download by path.
        return createMultiObservable()
                .doOnNext { markAsNewFromCloud(fileBean) }
                .map { downloadImpl(fileBean) }
                .doOnDispose {
                    Debug.d(javaClass, "dispose download:${fileBean.localFilePath},uid:${fileBean.uniqueId}")
                    abortTransfer(fileBean)
                }
                .doOnSubscribe { disposable ->
                    if (isNotBlank(fileBean.localFilePath)) {
                        provider.addTransferDisposable(fileBean.localFilePath!!, disposable)
                    }
                }
                .doFinally {
                    if (isNotBlank(fileBean.localFilePath)) {
                        provider.removeTransferDisposable(fileBean.localFilePath!!)
                    }
                }
    }

    fun markAsNewFromCloud(cloudFileBean: CloudFileBean) {
        cloudFileBean.syncStatus = SyncStatus.NEW_FROM_CLOUD
        provider.cloudStorageRecordProvider.saveCloudFiles(listOf(cloudFileBean))
    }

    fun fetchAndCacheFileInfo(oldFileBean: CloudFileBean): CloudFileBean {
        return fetchFileInfoFromCloud(oldFileBean).apply {
            // The fresh bean replaces the cached one and may add a new key. A null cloudFilePath
            // throws here.
            cloudFileBeanMap[this.cloudFilePath!!] = this
        }
    }
}
