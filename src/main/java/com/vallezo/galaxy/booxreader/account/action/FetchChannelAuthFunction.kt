/*
 * Fits the channel-auth step into the chain's flatMap: the permission result it receives is
 * ignored, and a fresh FetchChannelAuthAction observable is built on each call.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.account.bean.AccountPermissionItem
import com.vallezo.android.sdk.data.account.bean.ResultData
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object FetchChannelAuthFunction: Function<ResultData<List<AccountPermissionItem>>, ObservableSource<out ResultData<List<String>>>> {

    override fun apply(it: ResultData<List<AccountPermissionItem>>): ObservableSource<out ResultData<List<String>>> {
        return FetchChannelAuthAction().build()
    }
}
