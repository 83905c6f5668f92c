/*
 * Listens on the bundle's EventBus for download and upload file events and saves each event's
 * TransferRecord through TransferBundle.transferProvider. init() registers this handler and must
 * run before any event can arrive. Both subscribers run on the main thread and pass the record to
 * saveTransferRecord, which writes it inside TransferBundle.createObservable through RecordSaver.
 */
package com.vallezo.android.sdk.transfer.common.handler

import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.common.event.DownloadFileEvent
import com.vallezo.android.sdk.transfer.common.event.UploadFileEvent
import com.vallezo.android.sdk.transfer.common.model.TransferRecord
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EventHandler(val bundle: TransferBundle) {

    fun destroy() {
        bundle.eventBus.ensureRegister(this)
    }

    fun init() {
        bundle.eventBus.ensureRegister(this)
    }

    /**
     * Used as the doOnNext consumer. accept casts the emitted item to TransferBundle, so any other
     * item type throws. saveRecord ignores that argument and saves only the record given at
     * construction.
     */
    class RecordSaver(val record: TransferRecord) : Consumer<Any> {
        override fun accept(t: Any) {
            saveRecord(t as TransferBundle)
        }

        fun saveRecord(transferBundle: TransferBundle) {
            TransferBundle.transferProvider.saveMode(record)
        }
    }

    /**
     * 保存传输记录
     */
    fun saveTransferRecord(record: TransferRecord) {
        if (!TransferBundle.saveRecord) {
            return
        }
        TransferBundle.createObservable().doOnNext(RecordSaver(record))
            .subscribeWithDefault()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadFileEvent(event: DownloadFileEvent) {
        saveTransferRecord(event.record)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadFileEvent(event: UploadFileEvent) {
        saveTransferRecord(event.record)
    }
}
