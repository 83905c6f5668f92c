/*
 * Rx Function that ignores its CloudBackupAction input and switches a flatMap onto a newly built
 * EnsureNoteProviderAction, so the chain continues with a NoteProvider.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNoteProviderAction
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object EnsureNoteProviderFunction : Function<CloudBackupAction, ObservableSource<out NoteProvider>> {
    override fun apply(t: CloudBackupAction): ObservableSource<out NoteProvider> {
        return EnsureNoteProviderAction().build()
    }
}
