package com.vallezo.galaxy.booxreader.cloudstorage.action

import com.vallezo.android.sdk.replicator.note.db.AutoBackupTaskProvider
import com.vallezo.android.sdk.universal.editor.action.common.EnsureAutoBackupTaskProviderAction
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * One function for both InsertAutoBackupTaskAction and RemoveAutoBackupTaskAction.
 */
object EnsureProviderFunction : Function<BaseAppAction<*>, ObservableSource<out AutoBackupTaskProvider>> {
    /**
     * The action passed in is unused; each call builds a new EnsureAutoBackupTaskProviderAction,
     * whatever action is passed in, and the caller stores its result.
     */
    override fun apply(it: BaseAppAction<*>): ObservableSource<out AutoBackupTaskProvider> {
        return EnsureAutoBackupTaskProviderAction().build()
    }
}
