/*
 * Turns the device's address for the given port into a square QR code bitmap and emits it from a
 * coroutine-backed Observable.
 */
package com.vallezo.android.sdk.transfer.common.action

import android.graphics.Bitmap
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.utils.QRCodeUtil
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable

/**
 * qrcodeWidth is used for both the width and the height, so the image is always square.
 */
class FileServerQrCodeAction constructor(val port:  Int = 8088,
                                         val qrcodeWidth: Int) : RxBaseCoroutineAction<Bitmap>() {

    override suspend fun create(): Observable<Bitmap> {
        return rxObservable<Bitmap> {
            val ipHost = NetworkUtils.getIpHost(ResManager.getAppContext(), port)
            val qrCode = QRCodeUtil.createQRImage(ipHost, qrcodeWidth, qrcodeWidth)
            // If createQRImage returns null, nothing is sent and the Observable completes without
            // emitting a bitmap.
            qrCode?.let {
                send(it)
            }
        }
    }
}
