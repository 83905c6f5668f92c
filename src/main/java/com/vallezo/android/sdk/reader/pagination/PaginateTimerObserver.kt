/*
 * Abstract timer observer that adds a mutable msg string, which stays empty until a caller sets
 * it.
 */
package com.vallezo.android.sdk.reader.pagination

import com.vallezo.android.sdk.base.utils.RxTimerUtil

abstract class PaginateTimerObserver: RxTimerUtil.TimerObserver() {
    var msg: String = ""
}
