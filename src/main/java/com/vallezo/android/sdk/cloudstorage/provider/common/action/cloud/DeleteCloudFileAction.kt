/*
 * Deletes the selected cloud files after cluster info is refreshed, by one of two paths. For a
 * cloud operation, the subclass's deleteCloudData removes the remote data, and on success a
 * DeleteLocalCloudFileRequest clears the matching local records. Otherwise the selection JSON is
 * decoded, the referenced records are queried, and only those still marked new-from-local are
 * deleted.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.alibaba.fastjson2.JSONObject
import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.request.DeleteLocalCloudFileRequest
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper
import io.reactivex.rxjava3.core.Observable

abstract class DeleteCloudFileAction(val fileOperation: CloudFileOperation)
    : BaseCloudStorageAction<CloudFileListResult>() {

    override fun create(): Observable<CloudFileListResult> {
        // The branch is chosen inside flatMap, so neither delete path starts until the
        // cluster-info observable emits.
        return createObservableWithUpdateClusterInfo()
                .flatMap { if (fileOperation.isCloudOperate) deleteCloudFile() else deleteLocalRecords() }
    }

    /**
     * The subclass performs the remote delete synchronously; isSuccessful on its result decides
     * whether local cleanup runs.
     */
    abstract fun deleteCloudData(): CloudFileListResult

    fun deleteCloudFile(): Observable<CloudFileListResult> {
        return Observable.just(fileOperation)
                .observeOn(observeOn)
                .map { deleteCloudData() }
                .map { deleteLocalCloudFile(it) }
    }

    fun deleteLocalRecords(): Observable<CloudFileListResult> {
        return Observable.just(fileOperation)
                .observeOn(observeOn)
                .map { getDelCloudFileBean() }
                .doOnNext { this.deleteNewFromLocalRecords(it) }
                .map { CloudFileListResult.create(it) }
    }

    fun deleteNewFromLocalRecords(cloudFileBeans: MutableList<CloudFileBean>) {
        // Matches are collected first and deleted afterwards, so the store is only changed after
        // the whole input is scanned; beans with other sync states are kept.
        val deleteList = ArrayList<CloudFileBean>()
        cloudFileBeans.forEach {
            if (it.syncStatus.isNewFromLocal) {
                deleteList.add(it)
            }
        }
        deleteList.forEach {
            provider.cloudStorageRecordProvider.delete(it)
        }
    }

    fun getDelCloudFileBean(): MutableList<CloudFileBean> {
        val cloudFileBeans = ArrayList<CloudFileBean>()
        val selectionHelper = JSONUtils.parseObject(fileOperation.dataJson,
                object : TypeReference<SelectionHelper<JSONObject>>() {})!!
        // Each selected entry is re-serialised and parsed as OperationData; entries in select-all
        // mode are skipped, so only explicit selections add records.
        selectionHelper.getSelectedItemMap { raw ->
            JSONUtils.parseObject(raw.toJSONString(),
                    object : TypeReference<CloudFileOperation.OperationData>() {})!!
        }.forEach { (_, operationData) ->
            if (!operationData.isSelectedAllMode) {
                cloudFileBeans.addAll(queryCloudFilesByOrigin(operationData.selectedList))
            }
        }
        return cloudFileBeans
    }

    fun queryCloudFilesByOrigin(dataList: List<CloudFileOperation.OperationData>): MutableList<CloudFileBean> {
        return CloudFileQueryArgs().apply {
            this.provider = this@DeleteCloudFileAction.provider.providerType.title
            // Int.MAX_VALUE removes the paging limit, so every record with a listed id comes back
            // in one query; selections with a null origin are dropped by mapNotNull.
            this.limit = Int.MAX_VALUE
            this.queryIdList = dataList.mapNotNull {
                it.origin
            }.toMutableList()
            this.filterParent = true
        }.let {
            this@DeleteCloudFileAction.provider.cloudStorageRecordProvider.queryFileInfoResult(it).ensureList()
        }
    }

    fun deleteLocalCloudFile(result: CloudFileListResult): CloudFileListResult {
        return if (result.isSuccessful) {
            // With deleteLocalFile set to false, the request removes records tied to this
            // operation but leaves files on disk.
            DeleteLocalCloudFileRequest(provider, fileOperation, CloudStorageConstants.getCloudOnyxPath(provider.providerType)).apply {
                deleteLocalFile = false
            }.execute()
        } else {
            result
        }.apply {
            // The cloud result's code and fetchSource are copied onto the returned result; on
            // failure that result is the same object, so this changes nothing.
            code = result.code
            fetchSource = result.fetchSource
        }
    }
}
