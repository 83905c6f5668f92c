/*
 * Runs online conversion for every network entry. When that list is non-empty, create first
 * ensures cluster info, fetches the convert config and initialises the convertor factory with it.
 * Each entry is then emitted separately on the multi-thread scheduler and goes through upload,
 * local file deletion, ConvertAsyncAction and DownloadFilesAction, with progress reported after
 * download. The result is cut to what takeLastOne passes on and mapped to Unit. Disposal also
 * releases all convertors.
 */
package com.vallezo.android.sdk.data.serverconvert.action

import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertResultType
import com.vallezo.android.sdk.data.serverconvert.convertor.DocConvertFactory
import com.vallezo.android.sdk.data.serverconvert.convertor.OnFileTransferListener

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject

import org.greenrobot.eventbus.EventBus

class DocCovertOnlineAsyncAction(val eventBus: EventBus,
                                 private val localConvertList: List<ConvertEntry>,
                                 private val networkConvertList: List<ConvertEntry>) : RxBaseCovertAction<Unit>(eventBus) {

    /**
     * Bridges the callback-based upload into an Observable. A ReplaySubject replays the entry even
     * if it arrives before subscription.
     */
    private fun uploadDocToOss(convertInfo: ConvertEntry): Observable<ConvertEntry> {
        Debug.d("convert  [upload] start")
        val subject = ReplaySubject.create<ConvertEntry>()
        val startProgress = convertInfo.progressValue
        convertInfo.status = ConvertResultType.RESULT_PROCESSING
        DocConvertFactory.getInstance()
                .ensureDocConvert(convertInfo.convertType)
                .uploadFile(convertInfo, object : OnFileTransferListener {
                    override fun onProgress(progress: Long, total: Long) {
                        // Upload progress is scaled from the entry's starting progress up to 18.
                        // Starting at 0 with 50 of 100 bytes sent gives 0 + 0.5 × 18 = 9. Starting
                        // at 6 at the same point gives 6 + 0.5 × 12 = 12.
                        val uploadProgress = (progress.toFloat() / total.toFloat())
                        convertInfo.progressValue = (startProgress + uploadProgress * (18 - startProgress)).toInt()
                        handleProgress(convertInfo, localConvertList, networkConvertList)
                    }

                    override fun onResult(isSuccess: Boolean, fileKey: String?, filePath: String?) {
                        // A failed upload still emits the entry, marked RESULT_FAILED, so the
                        // chain continues and ConvertAsyncAction skips its request.
                        if (isSuccess && fileKey != null) {
                            convertInfo.ossUploadKey = fileKey
                        } else {
                            convertInfo.status = ConvertResultType.RESULT_FAILED
                        }
                        Debug.d("convert  [upload] end")
                        subject.done(convertInfo)
                    }

                })
        return subject
    }

    private fun handleResult() {
        Debug.e("Doc covert online finished")
    }

    override fun create(): Observable<Unit> {
        // With no network entries, no cluster or config work is done and Unit is emitted at once.
        if (networkConvertList.isEmpty()) {
            return Observable.just(Unit)
        }
        // flatMap runs entries concurrently, so downstream emissions may arrive in any order. Each
        // entry's progress is reported through the shared lists.
        return Observable.just(this)
                .flatMap { ensureClusterInfo() }
                .flatMap { GetConvertConfigAction().build() }
                .doOnNext { DocConvertFactory.getInstance().initConvertor(it) }
                .flatMapIterable { networkConvertList }
                .observeOn(getObserveOnMultiThread())
                .flatMap { uploadDocToOss(it) }
                .map { deleteTempFile(it) }
                .flatMap { ConvertAsyncAction(it, eventBus, localConvertList, networkConvertList).build() }
                .flatMap { DownloadFilesAction(listOf(it), eventBus, localConvertList, networkConvertList).build() }
                .doOnNext { handleProgress(it, localConvertList, networkConvertList) }
                .doOnDispose { handleCancel() }
                .takeLastOne()
                .map { handleResult() }
    }

    /**
     * Deletes the entry's local file after the upload attempt, whether or not the upload
     * succeeded.
     */
    private fun deleteTempFile(it: ConvertEntry): ConvertEntry {
        if (it.file.exists()) {
            it.file.delete()
        }
        return it
    }

    /**
     * Beyond the base disposal, drops every convertor held by the factory.
     */
    override fun dispose() {
        super.dispose()
        DocConvertFactory.getInstance().releaseAll()
    }
}
