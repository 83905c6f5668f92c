/*
 * Shows a network timeout toast for an IOException, or for an OnyxException with code 101; any
 * other throwable is ignored.
 */
package com.vallezo.galaxy.booxreader.common.extension

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.galaxy.booxreader.R
import java.io.IOException

fun Throwable.showToastIfIOException() {
    if (this is IOException || (this is OnyxException && this.code == 101)) {
        ToastUtils.show(R.string.network_socket_timeout)
    }
}
