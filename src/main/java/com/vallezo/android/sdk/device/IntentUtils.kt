/*
 * Builds ACTION_PROCESS_TEXT intents typed as plain text.
 */
package com.vallezo.android.sdk.device

import android.content.Intent
import android.content.pm.ResolveInfo

object IntentUtils {
    private const val MIME_TYPE_TEXT_PLAIN = "text/plain"

    fun createProcessTextIntent(text: String = ""): Intent {
        return Intent(Intent.ACTION_PROCESS_TEXT)
            .setType(MIME_TYPE_TEXT_PLAIN)
            .putExtra(Intent.EXTRA_PROCESS_TEXT, text)
    }

    /**
     * Starts from the empty-text intent and then overwrites EXTRA_PROCESS_TEXT with the real text.
     * It marks the text read-only and names the resolved activity's package and class, which makes
     * the intent explicit.
     */
    fun createProcessTextIntentFromResolveInfo(info: ResolveInfo, text: String): Intent {
        return createProcessTextIntent()
            .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true)
            .putExtra(Intent.EXTRA_PROCESS_TEXT, text)
            .setClassName(info.activityInfo.packageName, info.activityInfo.name)
    }
}
