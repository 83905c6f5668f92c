/*
 * Plain class holding one BackupContext; it has no equals override, so equality is by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.universal.ui.data.BackupContext

class LocalBackupCompleteEvent(val backupContext: BackupContext)
