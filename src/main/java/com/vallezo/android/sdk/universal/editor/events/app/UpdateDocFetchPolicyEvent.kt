package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Data class carrying an Int fetchPolicy; no allowed range is checked here.
 */
data class UpdateDocFetchPolicyEvent(
    val fetchPolicy: Int
)
