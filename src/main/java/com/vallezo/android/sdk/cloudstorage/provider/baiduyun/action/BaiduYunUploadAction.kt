/*
 * Uploads cloud file beans to Baidu Yun on top of the generic UploadFileAction. create first loads
 * the account's user info, then saves the file records through SaveCloudFileInfoRequest, and only
 * then runs the parent upload flow. That flow gets its per-file requests from createUploadRequest
 * and converts results back with toCloudFile. The user bean from the first step is kept in a field
 * and handed to each upload request, so the steps must run in this order.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunUserBean
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunLoadUserInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunUploadFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.UploadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.SaveCloudFileInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.data.cache.TimedCache

import io.reactivex.rxjava3.core.Observable

class BaiduYunUploadAction(private val provider: BaiduYunProvider,
                           fileBeanList: List<CloudFileBean>) : UploadFileAction<BaiduYunFileInfo>(fileBeanList) {
    override fun getProvider(): BaiduYunProvider = provider

    /**
     * Starts as an empty bean and stays that way if user info can't be loaded, in which case
     * upload requests receive the empty bean.
     */
    private var userBean = BaiduYunUserBean()

    companion object {
        // User info per account, kept for ten minutes.
        private val userCache = TimedCache<String, BaiduYunUserBean>(10 * 60 * 1000L)
    }

    override fun toCloudFile(fileInfo: BaiduYunFileInfo): CloudFileBean {
        return BaiduYunFileInfo.toCloudFile(fileInfo, provider.accountId)
    }

    override fun create(): Observable<BaseCloudStorageProvider> {
        return createMultiObservable()
                .map { loadUserBean() }
                .map { saveCloudFileInfos() }
                .flatMap { super.create() }
    }

    override fun createUploadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<BaiduYunFileInfo> {
        return BaiduYunUploadFileRequest(provider, cloudFile, provider.accountId, userBean)
    }

    fun loadUserBean(): BaiduYunUserBean {
        val cache = userCache
        // A cached bean for this account skips the network request; the cache lives in the
        // companion object, so all instances share it.
        cache.get(provider.accountId)?.let {
            userBean = it
            return userBean
        }
        val request = BaiduYunLoadUserInfoRequest(provider, true)
        request.accountId = provider.accountId
        try {
            request.execute()
            userBean = request.userBean
            cache.put(provider.accountId, userBean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return userBean
    }

    fun saveCloudFileInfos(): List<CloudFileBean> {
        return SaveCloudFileInfoRequest(provider, fileBeans).execute()
    }
}
