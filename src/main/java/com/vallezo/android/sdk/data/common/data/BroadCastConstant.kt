/*
 * Holds broadcast action strings and intent extra keys as compile-time constants, so senders and
 * receivers use identical literals, since intent filters match an action string only when it is
 * exactly equal.
 */
package com.vallezo.android.sdk.data.common.data

object BroadCastConstant {
    const val RECEIVER_INTENT_COPY_ACTION: String = "com.vallezo.intent.action.copy"
    const val RECEIVER_INTENT_CUT_ACTION: String = "com.vallezo.intent.action.cut"
    const val RECEIVER_INTENT_RENAME_ACTION: String = "com.vallezo.intent.action.rename"
    const val KEY_JSON: String = "json"
    const val KEY_NAME: String = "name"
    const val ARGS_DATA: String = "compat_m_args_data"
    const val ACTION_TOKEN_INVALID_ACTION: String = "token.invalid.action"
    const val CLOUD_STORAGE_DOWNLOADING_RESPONSE_ACTION: String = "onyx.action.cloud.storage.DOWNLOADING_RESPONSE"
}
