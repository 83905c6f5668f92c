/*
 * Sends the server conversion request for one entry and then chains into polling for its result.
 * create switches to the scheduler from getObserveOn, runs convertDoc, and hands the entry to
 * QueryDocResultAction. convertDoc changes the passed entry in place. On a missing response, an
 * unsuccessful one, no data or no ticket it sets RESULT_FAILED and returns. Otherwise it stores
 * the first ticket, raises progress and reports it through handleProgress with both shared lists.
 */
package com.vallezo.android.sdk.data.serverconvert.action

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertResultType
import com.vallezo.android.sdk.data.serverconvert.convertor.DocConvertFactory

import io.reactivex.rxjava3.core.Observable

import org.greenrobot.eventbus.EventBus

class ConvertAsyncAction(private val convertEntry: ConvertEntry, val eventBus: EventBus,
                         private val localConvertList: List<ConvertEntry>,
                         private val networkConvertList: List<ConvertEntry>) : RxBaseCovertAction<ConvertEntry>(eventBus) {

    private fun convertDoc(): ConvertEntry {
        Debug.d("convert  [convert] start")
        var convertResult: ConvertEntry = convertEntry
        Debug.d("convert type:${convertEntry.convertType.platform}")
        // An entry that already reports failure gets no request and passes through unchanged.
        if (convertResult.isConvertFailed()) {
            return convertResult
        }
        // The convertor is chosen by the entry's convert type.
        val responseResult = DocConvertFactory.getInstance()
                .ensureDocConvert(convertEntry.convertType)
                .docConvert(convertResult)
        if (responseResult == null) {
            convertResult.status = ConvertResultType.RESULT_FAILED
            return convertResult
        }
        if (responseResult.isSuccessful) {
            val data = responseResult.data
            if (data != null) {
                // Only the first data item is read, and any further items are ignored.
                if (data.isNullOrEmpty()) {
                    convertResult.status = ConvertResultType.RESULT_FAILED
                    return convertResult
                }
                if (data[0].ticket.isNullOrEmpty()) {
                    convertResult.status = ConvertResultType.RESULT_FAILED
                    return convertResult
                }
                // The ticket is known to be non-empty here because of the check above.
                convertResult.ticket = data[0].ticket!!
                // 18 is the same ceiling that the upload step in DocCovertOnlineAsyncAction scales
                // its progress toward.
                convertResult.progressValue = 18
                handleProgress(convertResult, localConvertList, networkConvertList)
            } else {
                convertResult.status = ConvertResultType.RESULT_FAILED
            }
        } else {
            Debug.d("doc async convert task failed! fileName:${convertResult.file.absolutePath ?: ""}")
            convertResult.status = ConvertResultType.RESULT_FAILED
        }
        return convertResult
    }

    /**
     * Failed entries are passed on to QueryDocResultAction as well, since convertDoc returns them
     * rather than erroring.
     */
    override fun create(): Observable<ConvertEntry> {
        return Observable.just(this)
                .observeOn(getObserveOn())
                .map { it.convertDoc() }
                .flatMap { QueryDocResultAction(it, eventBus, localConvertList, networkConvertList).create() }
    }
}
