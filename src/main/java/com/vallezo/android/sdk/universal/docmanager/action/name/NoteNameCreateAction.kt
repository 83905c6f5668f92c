/*
 * Produces a unique note name as an observable String. It first obtains a NoteProvider through
 * EnsureNoteProviderAction and stores it. It then passes the requested name, length limit,
 * validator and overflow name to GenerateNameAction. The default validator asks the provider
 * whether a document of this type already has that name, so the provider must be stored before any
 * validation runs.
 */
package com.vallezo.android.sdk.universal.docmanager.action.name

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.hasDuplicatedName
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNoteProviderAction
import io.reactivex.rxjava3.core.Observable

class NoteNameCreateAction (val type: Int,
                            val name: String,
                            val maxLength: Int = ResManager.getInteger(R.integer.edit_name_max_length),
                            val overflowName: String = "") : RxBaseAction<String>() {

    private lateinit var provider: NoteProvider

    /**
     * This is a var so callers can swap in their own check. The default reads the lateinit
     * provider, so calling it before the chain has stored the provider throws.
     */
    var nameValidator: (generateName: String) -> Boolean = { generateName ->
        provider.hasDuplicatedName(generateName) {
            andWith(CouchUtils.equalExpression("type", type))
        }
    }

    override fun create(): Observable<String> {
        return Observable.just(this)
                .flatMap { EnsureNoteProviderAction().build() }
                .observeOn(KSyncBundle.observeOn)
                .map {
                    // The emitted value becomes Unit, which the next flatMap ignores; only the
                    // side effect of storing the provider matters here.
                    provider = it
                }
                .flatMap { GenerateNameAction(name, maxLength, nameValidator, overflowName).build() }
                .map { it }
    }
}
