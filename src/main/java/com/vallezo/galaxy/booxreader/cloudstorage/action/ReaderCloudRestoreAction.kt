/*
 * Restores books from cloud storage by taking the import entries one at a time: it checks free
 * space, deletes any stale local copy and downloads the file. All downloaded files then get
 * metadata in a single batch. Metadata errors for single files are copied back onto the matching
 * import entries. A failure of the whole chain is stored on the restore context, and a completion
 * event is posted only when the chain succeeds.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.action

import android.net.Uri
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.data.common.exception.SpaceNotEnoughException
import com.vallezo.galaxy.booxreader.bookshelf.action.AddMetadataListAction
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderImportArgs
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderRestoreContext
import com.vallezo.galaxy.booxreader.cloudstorage.event.CloudRestoreCompleteEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.ErrorViewModel
import io.reactivex.rxjava3.core.Observable
import java.io.File

class ReaderCloudRestoreAction(val restoreContext: ReaderRestoreContext) :
    BaseAppAction<ReaderCloudRestoreAction>(restoreContext.bundle) {

    /**
     * toList waits for every download, so one failed download ends the chain before any metadata
     * is added.
     */
    override fun create(): Observable<ReaderCloudRestoreAction> {
        return Observable.fromIterable(restoreContext.importArgsList)
            .observeOn(bundle.backupObserveOn)
            .doOnNext { checkInternalFreeSpace() }
            .concatMap { downloadImportFiles(it) }
            .toList()
            .map { it.flatten() }
            .toObservable()
            .observeOn(bundle.backupObserveOn)
            .concatMap { addMetadataForFiles(it) }
            .observeOn(mainUIScheduler)
            .doOnError { restoreContext.throwable = it }
            .doOnComplete { bundle.postEvent(CloudRestoreCompleteEvent(restoreContext)) }
            .map { this }
    }

    @Throws(SpaceNotEnoughException::class)
    fun checkInternalFreeSpace() {
        // No check runs when the external cache directory is null.
        ResManager.appContext.externalCacheDir?.let { ReaderCloudBackupAction.checkFreeSpace(it) }
    }

    /**
     * Downloads a single bean. If there is no stored record, or its path is blank, the deletion
     * step is skipped.
     */
    fun downloadImportFiles(args: ReaderImportArgs): Observable<MutableList<CloudFileBean>> {
        val provider = restoreContext.cloudProvider
        val cloudBean = args.cloudBean
        // Remove a previously downloaded local copy before downloading again
        provider.cloudStorageRecordProvider.queryFileInfo(cloudBean.uniqueId).let {
            it?.localFilePath?.let { filePath ->
                if (filePath.isNotBlank() && FileUtils.fileExist(File(filePath))) {
                    FileUtils.deleteFile(filePath)
                }
            }
        }
        return provider.downloadFiles(mutableListOf(cloudBean))
    }

    fun addMetadataForFiles(cloudFileBeans: List<CloudFileBean>): Observable<AddMetadataListAction> {
        val uris = arrayListOf<Uri>()
        cloudFileBeans.forEach {
            // Beans without a local path are left out, so an empty input gives an empty URI list.
            it.localFilePath?.let { filePath ->
                uris.add(Uri.fromFile(File(filePath)))
            }
        }
        val addMetadataListAction = AddMetadataListAction(bundle).apply {
            downloadCacheFileUris = uris
            postErrorEvent = false
        }
        // doFinally runs on completion, error or disposal, so collected errors are applied in each
        // case; error events are turned off and errors are read back from errorList here.
        return addMetadataListAction.build().doFinally { applyErrorsToArgs(addMetadataListAction.errorList) }
    }

    fun applyErrorsToArgs(errorList : List<ErrorViewModel>) {
        if (errorList.isEmpty()) {
            return
        }
        val titles = arrayListOf<String?>().apply {
            errorList.forEach {
                add(it.title)
            }
        }
        restoreContext.importArgsList.forEach {
            it.cloudBean.localFilePath?.let { filePath ->
                val index = titles.indexOf(FileUtils.getFileName(filePath))
                if (index >= 0) {
                    it.throwable = errorList[index].throwable
                }
            }

        }
    }
}
