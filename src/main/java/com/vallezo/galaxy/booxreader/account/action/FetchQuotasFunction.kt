/*
 * Last fetch of the chain: discards the channel-auth result and builds a new
 * FetchAccountQuotasAction, whose emission triggers the sync flag, change event and permission
 * check.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.replicator.note.action.FetchAccountQuotasAction
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object FetchQuotasFunction: Function<ResultData<List<String>>, ObservableSource<out FetchAccountQuotasAction>> {

    override fun apply(it: ResultData<List<String>>): ObservableSource<out FetchAccountQuotasAction> {
        return FetchAccountQuotasAction().build()
    }
}
