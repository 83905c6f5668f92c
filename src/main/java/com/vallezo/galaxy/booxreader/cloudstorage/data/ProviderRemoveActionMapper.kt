/*
 * Builds the remove action from the provider query args on the shared collection bundle; its
 * emission is delayed and then handed to RemoveByProviderConsumer to restart execution.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.galaxy.booxreader.cloudstorage.action.RemoveAutoBackupTaskAction
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object ProviderRemoveActionMapper : Function<CBQueryArgs, ObservableSource<out RemoveAutoBackupTaskAction>> {
    override fun apply(args: CBQueryArgs) =
        RemoveAutoBackupTaskAction(AutoBackupBundle.docCollectionBundle, args).build()
}
