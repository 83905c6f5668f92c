/*
 * Loads the account, switches to the KSyncBundle.observeOn scheduler, derives user-data provider
 * info from the sync user id, and fetches the auto-backup task provider for it from
 * KSyncBundle.dbProviderBundle. Its chain is the same as the auto-backup provider action except
 * for the final lookup.
 */
package com.vallezo.android.sdk.universal.editor.action.common

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.AutoBackupTaskProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class EnsureAutoBackupTaskProviderAction : RxBaseAction<AutoBackupTaskProvider>() {
    override fun create(): Observable<AutoBackupTaskProvider> {
        // Each map runs once per account emission, after the switch to that scheduler; a failure
        // in either lookup ends the stream with onError.
        return AccountDataBundle.loadOnyxAccountObservable().observeOn(KSyncBundle.observeOn)
                .map(AutoBackupTaskUserInfoMapper).map(AutoBackupTaskProviderMapper)
    }

    object AutoBackupTaskUserInfoMapper : Function<AccountDataBundle, ProviderInfo> {
        /**
         * The account bundle passed in is ignored, so the result depends only on
         * AccountDataBundle.syncUserId when this runs.
         */
        override fun apply(it: AccountDataBundle): ProviderInfo {
            return ProviderInfoUtils.getUserDataProviderInfo(AccountDataBundle.syncUserId)
        }
    }

    object AutoBackupTaskProviderMapper : Function<ProviderInfo, AutoBackupTaskProvider> {
        override fun apply(it: ProviderInfo): AutoBackupTaskProvider {
            return KSyncBundle.dbProviderBundle.getAutoBackupTaskProvider(it)
        }
    }
}
