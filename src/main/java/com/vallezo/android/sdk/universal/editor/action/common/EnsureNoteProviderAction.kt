/*
 * Loads the account, switches to the KSyncBundle.observeOn scheduler, builds note-tree provider
 * info for the sync user id, and fetches the note provider for it from
 * KSyncBundle.dbProviderBundle. The actions for auto-backup and note-extra providers use user-data
 * info; this one uses note-tree info.
 */
package com.vallezo.android.sdk.universal.editor.action.common

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class EnsureNoteProviderAction : RxBaseAction<NoteProvider>() {
    override fun create(): Observable<NoteProvider> {
        // Both lookups run after the scheduler switch; an exception in either reaches subscribers
        // as onError.
        return AccountDataBundle.loadOnyxAccountObservable().observeOn(KSyncBundle.observeOn)
                .map(NoteUserInfoMapper).map(NoteProviderMapper)
    }

    object NoteUserInfoMapper : Function<AccountDataBundle, ProviderInfo> {
        /**
         * The bundle passed in is ignored; the id comes from AccountDataBundle.syncUserId when the
         * account load emits.
         */
        override fun apply(it: AccountDataBundle): ProviderInfo {
            return ProviderInfoUtils.getUserNoteTreeProviderInfo(AccountDataBundle.syncUserId)
        }
    }

    object NoteProviderMapper : Function<ProviderInfo, NoteProvider> {
        override fun apply(it: ProviderInfo): NoteProvider {
            return KSyncBundle.dbProviderBundle.getNoteProvider(it)
        }
    }
}
