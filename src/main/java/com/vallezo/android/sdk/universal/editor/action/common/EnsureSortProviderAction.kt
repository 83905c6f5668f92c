/*
 * Loads the account and, on the KSyncBundle.observeOn scheduler, builds note-tree provider info
 * for the sync user id, then obtains the sort provider for it from KSyncBundle.dbProviderBundle.
 * It derives the same provider info as the note provider action and differs only in the final
 * lookup.
 */
package com.vallezo.android.sdk.universal.editor.action.common

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.SortProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class EnsureSortProviderAction : RxBaseAction<SortProvider>() {
    override fun create(): Observable<SortProvider> {
        // Ordering matters: the second map needs the ProviderInfo the first returns, and both run
        // on that scheduler.
        return AccountDataBundle.loadOnyxAccountObservable().observeOn(KSyncBundle.observeOn)
                .map(SortUserInfoMapper).map(SortProviderMapper)
    }

    object SortUserInfoMapper : Function<AccountDataBundle, ProviderInfo> {
        /**
         * The account bundle argument is unused; the result depends only on
         * AccountDataBundle.syncUserId at call time.
         */
        override fun apply(it: AccountDataBundle): ProviderInfo {
            return ProviderInfoUtils.getUserNoteTreeProviderInfo(AccountDataBundle.syncUserId)
        }
    }

    object SortProviderMapper : Function<ProviderInfo, SortProvider> {
        override fun apply(it: ProviderInfo): SortProvider {
            return KSyncBundle.dbProviderBundle.getSortProvider(it)
        }
    }
}
