/*
 * Downloads a resource's zip archive through OnyxDownloadManager, unpacks it into the resource
 * directory and publishes a download event at each stage. Progress flows from the download
 * Observable into onDownloadProgress. Completion calls onDownloadSuccess, which unzips
 * synchronously and then calls onDownloadComplete, while errors go through onDownloadError.
 * downloadStatusMap holds a display text per URL while a download is being handled.
 */
package com.vallezo.android.sdk.hwr.service.manager

import com.liulishuo.okdownload.DownloadTask
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.download.FileDownloadRequest
import com.vallezo.android.sdk.data.common.download.OnyxDownloadManager
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.android.sdk.hwr.R
import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.constant.HWRValues
import com.vallezo.android.sdk.hwr.data.event.HWRLangDownloadEvent
import com.vallezo.android.sdk.hwr.request.HWRResourceUnzipRequest
import com.vallezo.android.sdk.hwr.utils.MSResourceUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class MSResourceDownloader : HWRBaseResourceDownloader() {

    /**
     * resource url to download status text
     */
    var downloadStatusMap: MutableMap<String, String> = LinkedHashMap()

    override fun download(resource: HWRResource): Observable<HWRResource> {
        if (isDownloaded(resource)) {
            onDownloadComplete(resource)
            return Observable.just(resource)
        }
        FileUtils.mkdirs(HWRValues.MY_SCRIPT_RESOURCE_DIR_PATH)
        // The zip path is derived from the resource, and the empty file is created before the
        // transfer starts.
        resource.zipFile = MSResourceUtils.getHWRResSaveFilePath(resource)
        FileUtils.ensureFileExists(resource.zipFile)
        downloadStatusMap[resource.url!!] = "0%"
        val downloadRequest = FileDownloadRequest(resource.url!!, resource.zipFile!!)
            .apply {
                this.forceReDownload = true
            }
        return OnyxDownloadManager.createObservable(downloadRequest)
            .doOnComplete {
                onDownloadSuccess(resource)
            }
            .doOnNext {
                onDownloadProgress(resource, it.progress)
            }
            .doOnError {
                // onDownloadError throws. In RxJava 3 a throw from a doOnError callback travels
                // downstream as a CompositeException holding both the original error and the
                // wrapped one.
                onDownloadError(resource, it)
            }.map(ResourceStatusMapper(resource))
    }

    override fun delete(resource: HWRResource) {
        MSResourceUtils.deleteHWRResource(resource)
    }

    override fun isDownloaded(resource: HWRResource) = MSResourceUtils.isResourceExist(resource)

    /**
     * Used both when the files already exist and after a successful unzip. It is the only place in
     * this class that sets exist to true.
     */
    fun onDownloadComplete(resource: HWRResource) {
        resource.exist = true
        publishEvent(HWRLangDownloadEvent().apply {
            this.url = resource.url
            this.status = 3
            this.progress = 100
            this.resource = resource
        }, resource)
    }

    override fun onDownloadError(resource: HWRResource, e: Throwable) {
        downloadStatusMap.remove(resource.url)
        // wrap error
        val hwrException = HWRException.of(e, "Download Error")
        publishEvent(HWRLangDownloadEvent().apply {
            this.url = resource.url
            this.status = 4
            this.e = hwrException
            this.resource = resource
        }, resource)
        // rethrow so the stream ends with the wrapped error
        throw hwrException
    }

    override fun onDownloadProgress(resource: HWRResource, progress: Double) {
        // toInt truncates, so a progress of 42.7 is stored and published as 42.
        downloadStatusMap[resource.url!!] = "${progress.toInt()}%"
        publishEvent(HWRLangDownloadEvent().apply {
            this.url = resource.url
            this.status = 1
            this.progress = progress.toInt()
            this.resource = resource
        }, resource)
    }

    override fun onDownloadSuccess(resource: HWRResource) {
        // At this point the transfer has finished but nothing is unpacked yet. Status 2 is
        // published first, and then the blocking unzip runs on the same thread.
        downloadStatusMap[resource.url!!] = ResManager.getString(R.string.unpacking)!!
        publishEvent(HWRLangDownloadEvent().apply {
            this.url = resource.url
            this.status = 2
            this.progress = 100
            this.resource = resource
        }, resource)
        unzipResource(resource)
    }

    override fun unzipResource(resource: HWRResource) {
        try {
            // Both paths are recomputed from the resource, so unzipping does not depend on
            // download having set zipFile.
            resource.zipFile = MSResourceUtils.getHWRResSaveFilePath(resource)
            resource.unzipFile = MSResourceUtils.getHWRResSaveDirPath(resource)
            // unzip
            HWRResourceUnzipRequest(resource).execute()
            onDownloadComplete(resource)
        } catch (e: Throwable) {
            // wrap error
            val hwrException = HWRException.of(e, "Unzip Error")
            publishEvent(HWRLangDownloadEvent().apply {
                this.url = resource.url
                this.status = 4
                this.e = hwrException
                this.resource = resource
            }, resource)
            throw hwrException
        } finally {
            // Runs on success and failure alike, removing this URL's status entry.
            downloadStatusMap.remove(resource.url)
        }
    }

    /**
     * Maps every transfer status to the resource being downloaded.
     * */
    class ResourceStatusMapper(
        val resource: HWRResource
    ) : Function<OnyxFileTransferStatus<DownloadTask>, HWRResource> {

        /**
         * The transfer status is ignored, so each progress update emits the same resource again.
         */
        override fun apply(t: OnyxFileTransferStatus<DownloadTask>): HWRResource = resource
    }
}
