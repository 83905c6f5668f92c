/*
 * Downloads the server-converted file for each entry in data and reports progress as it goes.
 * create() first makes sure cluster info is cached, then fans the entries out through flatMap, so
 * downloads run side by side and finished entries come out in completion order, not list order.
 * Each download's listener changes the entry in place and posts progress events holding copies of
 * the local and network lists. Each entry ends as RESULT_SUCCESS with downloadLocalPath set, or as
 * RESULT_FAILED.
 */
package com.vallezo.android.sdk.data.serverconvert.action

import android.annotation.SuppressLint
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertResultType
import com.vallezo.android.sdk.data.serverconvert.convertor.DocConvertFactory
import com.vallezo.android.sdk.data.serverconvert.convertor.OnFileTransferListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject
import org.greenrobot.eventbus.EventBus

/**
 * 下载服务器转换后的文件
 */
class DownloadFilesAction(val data: List<ConvertEntry>,
                          val eventBus: EventBus,
                          val localConvertList: List<ConvertEntry>,
                          val networkConvertList: List<ConvertEntry>) : RxBaseCovertAction<ConvertEntry>(eventBus) {

    /**
     * Turns one callback-based download into an Observable; an entry with no download key is
     * marked failed and returned at once, without starting a download.
     */
    @SuppressLint("CheckResult")
    private fun requestSaveConvertFile(convertEntity: ConvertEntry): Observable<ConvertEntry> {
        val key = convertEntity.ossDownloadKey
        if (key.isNullOrEmpty()) {
            convertEntity.status = ConvertResultType.RESULT_FAILED
            return Observable.just(convertEntity)
        }
        // A ReplaySubject keeps the result even if the listener fires before the caller
        // subscribes, so a callback that runs synchronously is not lost.
        val subject = ReplaySubject.create<ConvertEntry>()
        // Progress is scaled from where the entry already stands: start 85 with 50 of 100 bytes
        // done gives 85 + (95 - 85) × 0.5 = 90.
        val startProgress = convertEntity.progressValue
        DocConvertFactory.getInstance().ensureDocConvert(convertEntity.convertType).downloadFile(convertEntity,
                object : OnFileTransferListener {
                    override fun onProgress(progress: Long, total: Long) {
                        val curProgress = 95
                        // 下载进度映射到起始进度与 95 之间
                        convertEntity.progressValue =
                                (startProgress + (curProgress - startProgress) * (progress.toFloat() / total)).toInt()
                        handleProgress(convertEntity, localConvertList, networkConvertList)
                    }

                    override fun onResult(success: Boolean, fileKey: String?, localPath: String?) {
                        if (!success || localPath == null) {
                            convertEntity.status = ConvertResultType.RESULT_FAILED
                            Debug.d("convert  [download] failed!")
                        } else {
                            convertEntity.downloadLocalPath = localPath
                            convertEntity.status = ConvertResultType.RESULT_SUCCESS
                            Debug.d("convert  [download] end")
                        }
                        // Both outcomes pin progress at 95 and post one final progress event
                        // before the entry is emitted.
                        convertEntity.progressValue = 95
                        handleProgress(convertEntity, localConvertList, networkConvertList)
                        done(subject, convertEntity)
                    }
                })

        return subject
    }


    override fun create(): Observable<ConvertEntry> {
        return Observable.just(this).observeOn(observeOn)
                .flatMap { ensureClusterInfo() }.observeOn(observeOn)
                .flatMap { Observable.fromIterable(data) }
                .flatMap { requestSaveConvertFile(it) }
    }

}
