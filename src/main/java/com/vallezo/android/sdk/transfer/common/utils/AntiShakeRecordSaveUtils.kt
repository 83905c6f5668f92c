/*
 * Debounces repeated download-record saves per request key. The first call for a key creates one
 * PublishSubject in the shared concurrent map and subscribes to it, and downloadSuccess fires only
 * after 2000 ms pass with no further call for that key. After it fires, the map entry is removed
 * so that the next call for the key starts again.
 */
package com.vallezo.android.sdk.transfer.common.utils

import android.annotation.SuppressLint
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.common.extension.downloadSuccess
import io.ktor.application.ApplicationCall
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object AntiShakeRecordSaveUtils {
    val subjects: MutableMap<String, PublishSubject<Any>> = ConcurrentHashMap()
    const val DEFAULT_LONG_DURATION = 2000

    /**
     * 防抖动保存下载文件传输记录
     */
    @SuppressLint("CheckResult")
    @Synchronized
    fun saveDownloadFileTransferRecord(call: ApplicationCall, file: File?, sender: String) {
        val key = call.request.local.remoteHost + call.request.local.uri // 以传着地址和文件路径作为链条的key
        val subject = subjects.computeIfAbsent(key) {
            PublishSubject.create<Any>().also { subject ->
                subject.debounce(DEFAULT_LONG_DURATION.toLong(), TimeUnit.MILLISECONDS)
                    .observeOn(TransferBundle.observeOn)
                    .subscribe(object : Consumer<Any> {
                        override fun accept(string: Any) {
                            // Uses the file and sender captured by the first call for this key.
                            // The arguments of later calls for the same key only restart the
                            // timer.
                            downloadSuccess(file!!, sender)
                            subjects.remove(key)
                        }
                    })
            }
        }
        subject.onNext(sender)
    }
}
