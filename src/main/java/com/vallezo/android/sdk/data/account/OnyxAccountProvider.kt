/*
 * Keeps account models in a Couchbase Lite collection and decides which one counts as current.
 * Reads build field-equality queries through CBQueryArgs and map results back to OnyxAccountModel.
 * logIn clears any stored copy with the same uniqueId, stamps the login flag and time, then saves.
 * logOut updates the first logged-in record found. getCurrentAccount prefers that logged-in
 * record, then the "share_user" record.
 */
package com.vallezo.android.sdk.data.account

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import java.util.Date

class OnyxAccountProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    private fun deleteDuplicatedAccount(model: OnyxAccountModel) {
        // A model without an id is skipped, so nothing is deleted for it.
        if (model.uniqueId.isEmpty()) return
        CouchCollections.deleteListByIds(onyxAccountCollection, listOf(model.uniqueId))
    }

    /**
     * The getter calls ensureCollection on every access and caches nothing, so each method fetches
     * the collection again.
     */
    private val onyxAccountCollection: Collection?
        get() = ensureCollection("ONYX_ACCOUNT_MODEL")

    fun deleteAccount(model: OnyxAccountModel): Boolean {
        // Unlike deleteDuplicatedAccount, this does not check for an empty id. It returns true
        // without inspecting the delete outcome.
        CouchCollections.deleteListByIds(onyxAccountCollection, listOf(model.uniqueId))
        return true
    }

    // Falls back to the shared local account, creating it on first use.
    @get:JvmName("currentAccountValue")
    val currentAccount: OnyxAccountModel get() = getCurrentAccount()

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getLoggedInAccount()
     * function; currentAccount above is renamed for the same reason.
     */
    @get:JvmName("loggedInAccountValue")
    val loggedInAccount: OnyxAccountModel? get() = getLoggedInAccount()

    fun getCurrentAccount() : OnyxAccountModel {
        // Lookup order is the logged-in record first, then the record whose uniqueId is
        // "share_user".
        var model = getLoggedInAccount() ?: loadAccountByUid("share_user")
        if (model == null) {
            model = OnyxAccountModel().apply {
                uniqueId = "share_user"
                saveAccount(this)
            }
        }
        return model
    }

    fun getLoggedInAccount(): OnyxAccountModel? {
        // If several records carry hasLoggedIn true, the first query result wins. If none do, the
        // result is null.
        return loadAccountList(CBQueryArgs().andWith(CouchUtils.equalExpression("hasLoggedIn", true))).firstOrNull()
    }

    fun loadAccountByUid(uid: String): OnyxAccountModel? {
        return loadAccountList(CBQueryArgs().andWith(CouchUtils.equalExpression("uniqueId", uid))).firstOrNull()
    }

    fun loadAccountList(cbQueryArgs: CBQueryArgs): List<OnyxAccountModel> {
        val collection = onyxAccountCollection
        // When the collection is null, "_default" is passed to fromResultList as the tag.
        val tag = collection?.name ?: "_default"
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, cbQueryArgs), OnyxAccountModel::class.java, tag)
    }

    fun logIn(model: OnyxAccountModel) {
        // The stale copy is deleted before the flag and time are set and the model is saved.
        deleteDuplicatedAccount(model)
        model.hasLoggedIn = true
        model.loginAt = Date()
        saveAccount(model)
    }

    fun logOut(reason: Int) {
        // Without a logged-in record this returns silently.
        val account = getLoggedInAccount() ?: return
        account.hasLoggedIn = false
        account.logOutAt = Date()
        account.logoutReason = reason
        saveAccount(account)
    }

    fun removeAll() {
        // The query has no added conditions, so the ids of every returned model are collected for
        // one batch delete.
        val ids = loadAccountList(CBQueryArgs()).map { it.uniqueId }
        CouchCollections.deleteListByIds(onyxAccountCollection, ids)
    }

    fun saveAccount(model: OnyxAccountModel) {
        CouchCollections.saveDocument(onyxAccountCollection, model)
    }
}
