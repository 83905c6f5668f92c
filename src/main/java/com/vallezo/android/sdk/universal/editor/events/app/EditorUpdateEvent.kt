/*
 * Plain class with old and new bundles in that order; unlike a data class, it has no value
 * equality.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.EditorBundle

class EditorUpdateEvent(val oldBundle: EditorBundle, val newBundle: EditorBundle)
