/*
 * A singleton that runs auto-backup work on the main thread against its own lazily created
 * EditorBundle. Each inserted task goes through InsertAutoBackupTaskAction, and each emission then
 * starts a cleanup that runs ExecuteAutoBackupTaskAction. The cleaningUp flag keeps a single
 * cleanup subscription tracked. That flag is cleared when the cleanup finishes, or when a
 * LoginAccountChanged event disposes it. The object registers itself on the account event bus when
 * first initialized.
 */
package com.vallezo.android.sdk.universal.editor

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.event.LoginAccountChanged
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupTask
import com.vallezo.android.sdk.universal.editor.action.backup.ExecuteAutoBackupTaskAction
import com.vallezo.android.sdk.universal.editor.action.backup.InsertAutoBackupTaskAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object AutoBackupTaskBundle {

    private val autoBackupTaskEditorBundle by lazy {
        EditorBundle.createInstance()
    }
    private var autoBackupDisposable: Disposable? = null

    private var cleaningUp: AtomicBoolean = AtomicBoolean(false)

    init {
        AccountDataBundle.eventBusHolder.register(this)
    }

    private fun resetCleaningFlag() {
        cleaningUp.set(false)
    }

    private fun getEditorBundle() = autoBackupTaskEditorBundle

    fun cleanAutoLocalBackTasks() {
        // Returns at once while a cleanup is running, so repeated inserts do not start overlapping
        // cleanups.
        if (cleaningUp.get()) return
        cleaningUp.set(true)
        autoBackupDisposable = Observable.just(this).observeOn(AndroidSchedulers.mainThread())
                .map { getEditorBundle() }
                .flatMap { ExecuteAutoBackupTaskAction(it).build() }
                .doFinally(::resetCleaningFlag)
                .subscribe()
    }

    fun insertAutoBackupTask(task: AutoBackupTask) {
        Observable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .map { getEditorBundle() }
                .flatMap {
                    InsertAutoBackupTaskAction(it, task).build()
                }
                .doOnNext {
                    cleanAutoLocalBackTasks()
                }
                .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopTasks(event: LoginAccountChanged) {
        // Disposing also triggers doFinally; clearing the flag here as well lets the next insert
        // start a fresh cleanup.
        autoBackupDisposable?.dispose()
        cleaningUp.set(false)
    }
}
