/*
 * Passes the fetched permission result to AppConfigManager as a side effect; because this runs in
 * doOnNext, the same result continues unchanged to FetchChannelAuthFunction.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.account.bean.AccountPermissionItem
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.galaxy.booxreader.common.data.AppConfigManager
import io.reactivex.rxjava3.functions.Consumer

object UpdateChannelPermissionConsumer : Consumer<ResultData<List<AccountPermissionItem>>> {

    override fun accept(it: ResultData<List<AccountPermissionItem>>) {
        AppConfigManager.updateChannelPermission(it)
    }
}
