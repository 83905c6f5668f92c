/*
 * Wraps one BackupContext in a val; as a plain class, it compares by reference.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.universal.ui.data.BackupContext

class CloudBackupCompleteEvent(val backupContext: BackupContext)
