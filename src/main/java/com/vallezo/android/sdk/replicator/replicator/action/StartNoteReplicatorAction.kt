/*
 * Asks the current note replicator manager to sync a given list of doc ids. `create` loads the
 * account and passes it on only if the user is logged in and a network is connected. It then maps
 * the current note replicator manager to its tree replicator and posts a
 * `StartNoteReplicatorEvent` carrying `docIdList` with trigger source 2. If either filter rejects
 * the account, no tree replicator is emitted and no event is posted.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.replicator.event.StartNoteReplicatorEvent
import com.vallezo.android.sdk.replicator.note.NoteReplicatorManager
import com.vallezo.android.sdk.replicator.note.NoteTreeReplicator
import com.vallezo.android.sdk.replicator.replicator.ReplicatorBundle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class StartNoteReplicatorAction
/**
 * start selected docid Replicator
 * @param docIdList ids of the docs to sync
 */
(val docIdList: List<String>) : BaseSyncAction<NoteTreeReplicator>() {

    // The action passed to `AccountLoader` is not used; the account observable alone decides what
    // the filters see.
    override fun create(): Observable<NoteTreeReplicator> {
        return Observable.just(this).flatMap(AccountLoader())
            .filter(LoggedInPredicate())
            .filter {
                // The network check uses any connection, unlike the Wi-Fi check in
                // `ScheduleNextDocReplicatorAction`.
                NetworkUtils.isNetworkConnected(
                    appContext
                )
            }
            .flatMap { account: AccountDataBundle ->
                createStartObservable()
            }
    }

    /**
     * create Start Observable
     * @return NoteTreeReplicator
     */
    fun createStartObservable(): Observable<NoteTreeReplicator> {
        // The event is posted in `doOnNext`, so each tree replicator emitted by the manager
        // observable gets one event before it moves downstream.
        return ReplicatorBundle.getCurNoteRepManagerObservable().map(TreeReplicatorMapper())
            .doOnNext { subscriber: NoteTreeReplicator ->
                subscriber.post(
                    StartNoteReplicatorEvent(docIdList)
                        .setTriggerSource(2)
                )
            }
    }

    class AccountLoader : Function<StartNoteReplicatorAction, ObservableSource<out AccountDataBundle>> {

        override fun apply(action: StartNoteReplicatorAction): ObservableSource<out AccountDataBundle> {
            return AccountDataBundle.loadOnyxAccountObservable()
        }
    }

    class LoggedInPredicate : Predicate<AccountDataBundle> {

        override fun test(accountDataBundle: AccountDataBundle): Boolean {
            return accountDataBundle.isAlreadyLogin
        }
    }

    class TreeReplicatorMapper : Function<NoteReplicatorManager, NoteTreeReplicator> {

        override fun apply(noteReplicatorManager: NoteReplicatorManager): NoteTreeReplicator {
            return noteReplicatorManager.treeReplicator
        }
    }
}
