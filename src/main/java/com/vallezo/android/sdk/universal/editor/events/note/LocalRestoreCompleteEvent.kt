/*
 * Plain class holding one RestoreContext; it has no equals override, so equality is by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.universal.ui.data.RestoreContext

class LocalRestoreCompleteEvent(val restoreContext: RestoreContext)
