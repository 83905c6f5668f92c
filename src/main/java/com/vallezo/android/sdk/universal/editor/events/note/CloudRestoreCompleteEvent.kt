/*
 * Wraps one RestoreContext in a val; distinct instances never compare equal.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.universal.ui.data.RestoreContext

class CloudRestoreCompleteEvent(val restoreContext: RestoreContext)
