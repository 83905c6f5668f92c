/*
 * Requests a download link for one file on the default drive. execute fills an AliYunFileLink with
 * the drive id, file id and expiry, sends it to getDownloadLink, and returns the link from the
 * response body.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileLink

class AliYunGetFileLinkRequest(private val provider: AliYunProvider, private val fileId: String) : RxBaseRequest<AliYunFileLink>() {

    override fun execute(): AliYunFileLink {
        val aliYunFileLink: AliYunFileLink = AliYunFileLink()
        aliYunFileLink.driveId = provider.getDefaultDriveId()
        aliYunFileLink.fileId = fileId
        // 86400 seconds is 24 hours, the requested lifetime of the link.
        aliYunFileLink.expireSec = 86400L
        val linInfo: AliYunFileLink = provider.driveClient.executeCall { service ->
            service.getDownloadLink(aliYunFileLink)
        }.body()!!
        return linInfo
    }
}
