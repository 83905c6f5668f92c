/*
 * Holds a lifecycle and a result caller; only the caller property can be reassigned after
 * construction, and equality is by reference.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import androidx.activity.result.ActivityResultCaller
import androidx.lifecycle.Lifecycle

class EditorCreatedEvent(val lifecycle: Lifecycle,
                         var activityResultLauncher: ActivityResultCaller)
