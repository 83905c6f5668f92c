/*
 * First network step after the account reload: it accepts any upstream value, ignores it, and
 * returns a new FetchAccountPermissionAction observable whose result goes to
 * UpdateChannelPermissionConsumer.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.account.bean.AccountPermissionItem
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.replicator.note.action.FetchAccountPermissionAction
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object FetchPermissionFunction : Function<Any, ObservableSource<out ResultData<List<AccountPermissionItem>>>> {

    override fun apply(it: Any): ObservableSource<out ResultData<List<AccountPermissionItem>>> {
        return FetchAccountPermissionAction().build()
    }
}
