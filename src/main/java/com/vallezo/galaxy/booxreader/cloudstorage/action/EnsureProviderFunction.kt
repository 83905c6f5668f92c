package com.vallezo.galaxy.booxreader.cloudstorage.action

import com.vallezo.android.sdk.replicator.note.db.AutoBackupTaskProvider
import com.vallezo.android.sdk.universal.editor.action.common.EnsureAutoBackupTaskProviderAction
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object EnsureProviderFunction : Function<InsertAutoBackupTaskAction, ObservableSource<out AutoBackupTaskProvider>> {
    /**
     * The action passed in is unused; each call builds a new provider action, and the caller
     * stores its result.
     */
    override fun apply(it: InsertAutoBackupTaskAction): ObservableSource<out AutoBackupTaskProvider> {
        return EnsureAutoBackupTaskProviderAction().build()
    }
}
