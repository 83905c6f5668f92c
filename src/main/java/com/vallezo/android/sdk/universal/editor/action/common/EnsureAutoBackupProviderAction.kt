/*
 * Loads the account, then on the KSyncBundle.observeOn scheduler builds user-data provider info
 * from the current sync user id and looks up the auto-backup provider from
 * KSyncBundle.dbProviderBundle. The two mappers must stay in this order, since the second consumes
 * the ProviderInfo the first produces.
 */
package com.vallezo.android.sdk.universal.editor.action.common

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.AutoBackupProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class EnsureAutoBackupProviderAction : RxBaseAction<AutoBackupProvider>() {
    override fun create(): Observable<AutoBackupProvider> {
        // Placing observeOn before both maps makes both lookups run on that scheduler; an
        // exception thrown in either map reaches subscribers as onError.
        return AccountDataBundle.loadOnyxAccountObservable().observeOn(KSyncBundle.observeOn)
                .map(AutoBackupUserInfoMapper).map(AutoBackupProviderMapper)
    }

    object AutoBackupUserInfoMapper : Function<AccountDataBundle, ProviderInfo> {
        /**
         * The emitted bundle is not read here; the id comes from the AccountDataBundle.syncUserId
         * property at the moment the account load emits.
         */
        override fun apply(it: AccountDataBundle): ProviderInfo {
            return ProviderInfoUtils.getUserDataProviderInfo(AccountDataBundle.syncUserId)
        }
    }

    object AutoBackupProviderMapper : Function<ProviderInfo, AutoBackupProvider> {
        override fun apply(it: ProviderInfo): AutoBackupProvider {
            return KSyncBundle.dbProviderBundle.getAutoBackupProvider(it)
        }
    }
}
