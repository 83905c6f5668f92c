/*
 * Polls the server for one entry's conversion state about every half second until a final answer
 * arrives. create() runs queryDocResult on the shared single-thread scheduler, posts a progress
 * event, waits 500 ms and repeats while interrupt is false. takeLast(1) then lets only the closing
 * round through, and that round is mapped to the entry itself. While the server reports work in
 * progress, queryDocResult keeps the shown progress climbing. On success the entry keeps status
 * RESULT_PROCESSING, with progress 85 and ossDownloadKey filled in.
 */
package com.vallezo.android.sdk.data.serverconvert.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.data.ResponeData
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertResultType
import com.vallezo.android.sdk.data.serverconvert.bean.DocConvertConst
import com.vallezo.android.sdk.data.serverconvert.bean.DocConvertProgressEvent
import com.vallezo.android.sdk.data.serverconvert.convertor.DocConvertFactory
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.QueryResponseTaskBean
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * 轮询服务器的文档转换结果，转换成功后记录要下载的文件key
 */
class QueryDocResultAction(private val docConvertEntry: ConvertEntry,
                           val eventBus: EventBus,
                           private val localConvertList: List<ConvertEntry>,
                           private val networkConvertList: List<ConvertEntry>) : RxBaseCovertAction<ConvertEntry>() {

    /**
     * Set once polling must stop: a final status, a bad response, an entry that has already
     * failed, or a stream error. repeatUntil reads it after each round.
     */
    private var interrupt = false
    /**
     * Counts in-progress replies only; it drives both the slow climb to 30 and the jumps at the
     * DocConvertConst counts.
     */
    private var queryCount = 0

    private fun handleResult(): ConvertEntry {
        Debug.e("query doc result action finish...")
        return docConvertEntry
    }

    //每次查询后发送进度事件
    private fun postProcess(it: ConvertEntry) {
        // Posts straight on eventBus with copies of both lists, so receivers get a snapshot of
        // which entries each list holds.
        val event = DocConvertProgressEvent()
        event.status = 202
        event.taskId = it.taskId
        event.networkList = networkConvertList.toMutableList()
        event.localList = localConvertList.toMutableList()
        eventBus.post(event)
    }

    /**
     * 查询一次转换状态：1 成功，2 失败，3 处理中。
     * 处理中时每两次查询进度加一直到 30，之后按查询次数跳到 45、55、65
     */
    private fun queryDocResult(): ConvertEntry {
        // An entry that has already failed ends polling without sending another request.
        if (docConvertEntry.isConvertFailed()) {
            interrupt = true
            return docConvertEntry
        }

        val result: ResponeData<*>? = DocConvertFactory.getInstance().ensureDocConvert(docConvertEntry.convertType).queryDocConvert(docConvertEntry)
        // A missing or unsuccessful response, null data or an empty task list each end polling
        // with RESULT_FAILED; only the first task in the list is read.
        if (result == null || !result.isSuccess()) {
            docConvertEntry.status = ConvertResultType.RESULT_FAILED
            interrupt = true
            Debug.d("convert  [convert] failed!")
            return docConvertEntry
        }
        if (result.data == null) {
            interrupt = true
            Debug.d("convert  [convert] failed!")
            docConvertEntry.status = ConvertResultType.RESULT_FAILED
            return docConvertEntry
        }
        val data = result.data as List<QueryResponseTaskBean>
        if (data == null || data.isNullOrEmpty()) {
            docConvertEntry.status = ConvertResultType.RESULT_FAILED
            Debug.d("convert  [convert] failed!")
            interrupt = true
            return docConvertEntry
        }
        val taskBean = data[0]
        when (taskBean.status) {
            3 -> {
                Debug.d("doc convert processing...")
                docConvertEntry.status = ConvertResultType.RESULT_PROCESSING
                // Example: starting from 20, progress reaches 30 after 20 in-progress replies,
                // gaining one step on each even count.
                queryCount++
                if (queryCount % 2 == 0 && docConvertEntry.progressValue < 30) {
                    docConvertEntry.progressValue += 1
                }
                // Past 30 the value changes only when queryCount equals one of the three counts
                // exactly; between them it holds still.
                if (docConvertEntry.progressValue >= 30) {
                    when (queryCount) {
                        DocConvertConst.oneMinutesCount -> {
                            docConvertEntry.progressValue = 45
                        }
                        DocConvertConst.threeMinutesTimesCount -> {
                            docConvertEntry.progressValue = 55
                        }
                        DocConvertConst.fiveMinutesTimesCount -> {
                            docConvertEntry.progressValue = 65
                        }
                    }
                }

            }
            2 -> {
                Debug.d("doc convert failed!")
                docConvertEntry.status = ConvertResultType.RESULT_FAILED
                interrupt = true
                Debug.d("convert  [convert] failed!")
            }
            1 -> {
                Debug.d("doc convert success!")
                // Success leaves the status at RESULT_PROCESSING with progress 85;
                // DownloadFilesAction reads ossDownloadKey, scales progress from that value toward
                // 95 and sets the final status.
                docConvertEntry.status = ConvertResultType.RESULT_PROCESSING
                docConvertEntry.ossDownloadKey = taskBean.targetKey
                docConvertEntry.progressValue = 85
                interrupt = true
                Debug.d("convert  [convert] end")
            }
        }
        return docConvertEntry
    }

    override fun create(): Observable<ConvertEntry> {
        // Resetting the count lets a re-created stream restart the progress steps; the entry's own
        // progressValue is not reset.
        queryCount = 0
        return Observable.just(this).observeOn(observeOn).map { return@map queryDocResult() }
                .map { postProcess(it) }.delay(500, TimeUnit.MILLISECONDS)
                .repeatUntil {
                    interrupt
                }
                .takeLast(1)
                .map {
                    return@map handleResult()
                }.doOnError {
                    // Marks polling as stopped when the stream errors; the error itself still goes
                    // downstream.
                    interrupt = true
                }
    }
}
