/*
 * Hands each channel-auth result, including the code -1 failure result, to AppConfigManager before
 * the quota fetch starts.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.galaxy.booxreader.common.data.AppConfigManager
import io.reactivex.rxjava3.functions.Consumer

object UpdateChannelAuthConsumer : Consumer<ResultData<List<String>>> {

    override fun accept(it: ResultData<List<String>>) {
        AppConfigManager.updateChannelAuth(it)
    }
}
