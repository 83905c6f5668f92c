/*
 * Loads the account and, on the KSyncBundle.observeOn scheduler, resolves user-data provider info
 * for the sync user id, then asks KSyncBundle.dbProviderBundle for the note-extra provider bound
 * to that info. The first mapper's output feeds the second, so their order is fixed.
 */
package com.vallezo.android.sdk.universal.editor.action.common

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.NoteExtraProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class EnsureNoteExtraProviderAction : RxBaseAction<NoteExtraProvider>() {
    override fun create(): Observable<NoteExtraProvider> {
        // Both maps execute on that scheduler, not on the thread the account load emits on; a
        // throw in either surfaces as onError.
        return AccountDataBundle.loadOnyxAccountObservable().observeOn(KSyncBundle.observeOn)
                .map(NoteExtraUserInfoMapper).map(NoteExtraProviderMapper)
    }

    object NoteExtraUserInfoMapper : Function<AccountDataBundle, ProviderInfo> {
        /**
         * The incoming bundle is not read; the id is taken from AccountDataBundle.syncUserId.
         */
        override fun apply(it: AccountDataBundle): ProviderInfo {
            return ProviderInfoUtils.getUserDataProviderInfo(AccountDataBundle.syncUserId)
        }
    }

    object NoteExtraProviderMapper : Function<ProviderInfo, NoteExtraProvider> {
        override fun apply(it: ProviderInfo): NoteExtraProvider {
            return KSyncBundle.dbProviderBundle.getNoteExtraProvider(it)
        }
    }
}
