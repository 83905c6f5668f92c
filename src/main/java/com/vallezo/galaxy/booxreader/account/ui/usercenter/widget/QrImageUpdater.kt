/*
 * Acts as an RxJava Consumer of an API base URL: it replaces each occurrence of that base in the
 * stored image URL with the WeChat open platform host, then delivers the result to the widget's
 * callback and posts it as a QR-code event.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.widget

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import io.reactivex.rxjava3.functions.Consumer

class QrImageUpdater(private val imgUrl: String, private val widget: WechatLoadWebWidget) : Consumer<String> {
    fun updateQrImage(apiUrl: String) {
        val result = imgUrl.replace(apiUrl, "https://open.weixin.qq.com")
        Debug.d(widget.javaClass, "updateQrImage result imgUrl:" + result)
        widget.qrCodeFunc?.invoke(result)
        GlobalBundle.postEvent(WechatLoadWebWidget.WechatQRCodeEvent(result))
    }

    override fun accept(t: String) {
        updateQrImage(t)
    }
}
