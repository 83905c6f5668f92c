/*
 * Builds ACTION_PROCESS_TEXT intents that pass plain text to text-processing activities. Also adds
 * extension helpers that read Parcelable and Serializable extras with the class-checked API on
 * Android 13 (TIRAMISU) and later, and the older untyped calls below it.
 */
package com.vallezo.android.sdk.base.utils

import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object IntentUtils {
    fun createProcessTextIntent(text: String = ""): Intent =
        Intent(Intent.ACTION_PROCESS_TEXT)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_PROCESS_TEXT, text)

    /**
     * Sends the intent explicitly to the activity described by info, and marks the text read-only
     * so that activity should not hand back replacement text.
     */
    fun createProcessTextIntentFromResolveInfo(
        info: ResolveInfo,
        text: String
    ): Intent =
        createProcessTextIntent().let {
            val readOnly = true
            it.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly)
                .putExtra(Intent.EXTRA_PROCESS_TEXT, text)
                .setClassName(info.activityInfo.packageName, info.activityInfo.name)
        }


    fun <T : Parcelable> Intent?.getParcelableExtraCompat(
        name: String?,
        clazz: Class<T>
    ): T? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this?.getParcelableExtra(name, clazz)
        } else {
            this?.getParcelableExtra(name)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable> Bundle?.getSerializableCompat(
        name: String?,
        clazz: Class<T>
    ): T? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this?.getSerializable(name, clazz)
        } else {
            // Below TIRAMISU the value is fetched untyped and cast to T, and clazz is not used on
            // this path.
            this?.getSerializable(name) as? T
        }
    }
}
