/*
 * Carries a feedback submission; every field has a default, so callers name only the fields they
 * have, and attachments starts as a fresh empty list.
 */
package com.vallezo.android.sdk.data.common.cloud.v2

data class FeedbacksParams(val type: Int = 0,
                           val content: String? = "",
                           val email: String? = "",
                           val version: String? = "",
                           val model: String? = "",
                           val key: String? = "",
                           val attachments: List<String> = mutableListOf())
