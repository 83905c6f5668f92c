/*
 * Wraps the text-to-speech permission request. checkPermission passes the activity and two
 * localized strings to PermissionActionUtils and returns the built Observable of Boolean results.
 */
package com.vallezo.galaxy.booxreader.tts.extension

import android.app.Activity
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.settings.utils.PermissionActionUtils
import io.reactivex.rxjava3.core.Observable

object TtsPermission {

    fun checkPermission(activity: Activity): Observable<Boolean> {
        return PermissionActionUtils.requestTextToSpeechPermission(
            activity,
            ResManager.getStringSafely(R.string.tts_function_name),
            ResManager.getStringSafely(R.string.tts_intent_name)
        ).build()
    }
}
