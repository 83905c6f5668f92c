/*
 * Data class pairing two bundles, previous first and current second; equality requires both to
 * match.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.EditorBundle

data class EditorBundleChangedEvent(val last: EditorBundle, val current: EditorBundle)
