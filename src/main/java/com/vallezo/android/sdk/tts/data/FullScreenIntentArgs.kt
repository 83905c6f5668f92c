/*
 * Carries the Activity class to launch and an optional Bundle of extras for a full-screen intent.
 */
package com.vallezo.android.sdk.tts.data

import android.app.Activity
import android.os.Bundle

data class FullScreenIntentArgs(val clazz: Class<out Activity>, val bundle: Bundle? = null)
