/*
 * Backs a file transfer screen that uses the shared `TransferBundle`. It starts and stops the
 * bundle's server, registers event bus subscribers and shows the server address with its QR code.
 * Incoming `TransferRecord`s are kept in `recordList` only when the reader supports their file
 * extension. To show the address, a background step builds the host string and its QR bitmap, and
 * the result is then placed into the views on the main thread.
 */
package com.vallezo.galaxy.booxreader.bookshelf.viewModel

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.common.model.TransferRecord
import com.vallezo.android.sdk.transfer.common.utils.QRCodeUtil
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class TransferViewModel : BaseViewModel() {

    /**
     * `TransferBundle` is a single shared object, so turning off `saveRecord` in `init` affects
     * every user of the bundle.
     */
    val transferBundle = TransferBundle
    val recordList = mutableListOf<TransferRecord>()
    init {
        transferBundle.saveRecord = false
    }

    /**
     * Returns whether the record was kept; records with unsupported extensions are silently
     * ignored.
     */
    fun addTransferRecord(transferRecord: TransferRecord): Boolean {
        if (isReaderSupportFile(transferRecord)) {
            recordList.add(transferRecord)
            return true
        }
        return false
    }

    fun isReaderSupportFile(transferRecord: TransferRecord): Boolean {
        return FileExtensionUtils.getReaderSupportFormatExtension().contains(FileUtils.getFileExtension(transferRecord.filePath))
    }

    fun loadTransferUrlAndQrCode(imageView: ImageView, textView: TextView) {
        // Building the address and QR bitmap runs on the IO scheduler, and only the view update
        // switches back to the main thread.
        Observable.just(this)
            .observeOn(Schedulers.io())
            .map(QrCodeMapper.instance)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(UrlQrConsumer(textView, imageView))
            .subscribeWithDefault()
    }

    fun register(subscriber : Any) {
        transferBundle.eventBus.ensureRegister(subscriber)
    }

    fun unregister(subscriber: Any) {
        transferBundle.eventBus.ensureUnRegister(subscriber)
    }

    fun startServer() {
        transferBundle.startServer()
    }

    fun stopServer() {
        transferBundle.stopServer()
    }

    /**
     * Holds no state, so a single shared instance serves every call.
     */
    private class QrCodeMapper private constructor() : Function<TransferViewModel, Pair<String, Bitmap>> {
        companion object {
            val instance = QrCodeMapper()
        }
        override fun apply(t: TransferViewModel): Pair<String, Bitmap> {
            // The same host string is both shown as text and encoded into the QR image.
            val ip = NetworkUtils.getIpHost(ResManager.getAppContext(), 8088)
            // Width and height both come from one dimension, so the QR bitmap is square.
            val size = ResManager.getDimensionPixelSize(R.dimen.transfer_qr_code_size)
            val qrCode = QRCodeUtil.createQRImage(ip, size, size)
            return Pair(ip, qrCode)
        }
    }

    /**
     * Touches views, so it must stay after the switch to the main thread.
     */
    private class UrlQrConsumer(private val textView: TextView, private val imageView: ImageView) : Consumer<Pair<String, Bitmap>> {
        override fun accept(t: Pair<String, Bitmap>) {
            textView.text = t.first
            imageView.setImageBitmap(t.second)
        }
    }
}
