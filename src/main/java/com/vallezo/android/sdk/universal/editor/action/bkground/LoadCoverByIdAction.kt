/*
 * Loads one cover by id for the signed-in user. create waits for the account to load, then on the
 * observeOn scheduler looks the cover up through the user's cover provider, stores the result in
 * coverModel and emits itself.
 */
package com.vallezo.android.sdk.universal.editor.action.bkground

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.model.CoverModel

import io.reactivex.rxjava3.core.Observable

class LoadCoverByIdAction(private val coverId: String) : RxBaseTemplateAction<LoadCoverByIdAction>() {
    /**
     * Set only by loadUserCover; read it after create emits.
     */
    var coverModel: CoverModel? = null

    override fun create(): Observable<LoadCoverByIdAction> {
        return AccountDataBundle.loadOnyxAccountObservable().observeOn(observeOn).map{
            loadUserCover()
        }.map {
            this
        }
    }

    private fun loadUserCover() {
        val userDataProviderInfo = ProviderInfoUtils.getUserDataProviderInfo(AccountDataBundle.syncUserId)
        KSyncBundle.dbProviderBundle.getCoverProvider(userDataProviderInfo).let {
            coverModel = it.loadCoverById(coverId)
        }
    }
}
