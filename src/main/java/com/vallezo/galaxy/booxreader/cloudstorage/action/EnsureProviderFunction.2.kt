package com.vallezo.galaxy.booxreader.cloudstorage.action

import com.vallezo.android.sdk.replicator.note.db.AutoBackupTaskProvider
import com.vallezo.android.sdk.universal.editor.action.common.EnsureAutoBackupTaskProviderAction
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object EnsureProviderFunction: Function<RemoveAutoBackupTaskAction, ObservableSource<out AutoBackupTaskProvider>> {

    /**
     * Each call builds a new EnsureAutoBackupTaskProviderAction, whatever action is passed in.
     */
    override fun apply(t: RemoveAutoBackupTaskAction): ObservableSource<out AutoBackupTaskProvider> {
        return EnsureAutoBackupTaskProviderAction().build()
    }
}
