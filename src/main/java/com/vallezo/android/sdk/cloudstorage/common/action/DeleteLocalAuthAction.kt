/*
 * Deletes stored provider account records that match a provider title and, optionally, one account
 * id, off the main thread. create sends itself through an Rx chain that runs the deletion on the
 * IO scheduler and delivers the returned number on the main thread.
 */
package com.vallezo.android.sdk.cloudstorage.common.action

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageDBBundle
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class DeleteLocalAuthAction(val providerTitle:String, val accountId:String? = null):RxBaseAction<Long>() {

    override fun create(): Observable<Long> {
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .map { deleteLocalAccounts() }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteLocalAccounts(): Long {
        val whereQueryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("providerName", providerTitle))
        // Unless accountId passes isNotBlank, every account stored under providerTitle matches and
        // is deleted.
        if (accountId.isNotBlank()){
            whereQueryArgs.andWith(CouchUtils.equalExpression("accountId", accountId))
        }
        return CloudStorageDBBundle.providerAccountProvider.deleteProviderAccountList(whereQueryArgs).toLong()
    }
}
