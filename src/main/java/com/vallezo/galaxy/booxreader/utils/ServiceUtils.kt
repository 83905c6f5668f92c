/*
 * Builds a relative path carrying the given action as a query value and returns ServiceFactory's
 * URL loader Observable for it.
 */
package com.vallezo.galaxy.booxreader.utils

import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import io.reactivex.rxjava3.core.Observable

object ServiceUtils {

    fun loadWechatQrCodeUrl(action: String): Observable<String> {
        val path = "passport/wechat/qrcode?&action=${action}"
        return ServiceFactory.loadOnyxApiV2Url(path)
    }
}
