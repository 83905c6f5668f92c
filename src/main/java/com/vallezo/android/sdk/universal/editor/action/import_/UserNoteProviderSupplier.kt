/*
 * Supplies the user's NoteProvider from KSyncBundle on each invocation instead of holding one.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.NoteProvider

internal object UserNoteProviderSupplier : () -> NoteProvider {
    override fun invoke(): NoteProvider {
        return KSyncBundle.getUserNoteProvider()
    }
}
