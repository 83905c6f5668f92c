/*
 * Builds an Rx observable that yields the product config for one type. On the message replicator's
 * scheduler it first syncs the CloudConfig collection, unless that user's CloudConfig is already
 * replicated. It then reads the config through the provider's cache-or-database lookup and errors
 * if none exists.
 */
package com.vallezo.android.sdk.replicator.productconfig

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.message.MessageReplicateArgs
import com.vallezo.android.sdk.replicator.message.MessageReplicator
import com.vallezo.android.sdk.replicator.message.MessageReplicatorSyncAction
import com.vallezo.android.sdk.replicator.replicator.ReplicatorBundle

import io.reactivex.rxjava3.core.Observable

class ProductConfigQueryAction(
    val configType: String
) : RxBaseAction<ProductConfigModel>() {

    val replicateArgs = MessageReplicateArgs(
        "CloudConfig",
        true,
    )
    val messageReplicator = ReplicatorBundle.getMessageReplicator(replicateArgs)

    override fun create(): Observable<ProductConfigModel> {
        // loadModel runs once for each value ensureReplicated emits, and the Boolean itself is
        // ignored.
        return Observable.just(this)
            .observeOn(messageReplicator.observeOn)
            .flatMap { ensureReplicated() }
            .map { loadModel() }
    }

    fun loadModel(): ProductConfigModel {
        val providerInfo = ProviderInfoUtils.getMessageProviderInfo(replicateArgs.userId)
        val model = KSyncBundle.getDbProviderBundle()
            .getProductConfigProvider(providerInfo)
            .loadFromLocal(configType)
        // The empty model means no document with configStatus 0 matched, and the exception reaches
        // subscribers through onError.
        if (model.isEmpty()) {
            throw RuntimeException("Product Config not Found : $configType")
        }
        return model
    }

    fun ensureReplicated(): Observable<Boolean> {
        // The sync is skipped when this user's CloudConfig is already replicated.
        if (!MessageReplicator.replicated(replicateArgs.userId, "CloudConfig")) {
            return MessageReplicatorSyncAction(replicateArgs).build()
        }
        return Observable.just(true)
    }
}
