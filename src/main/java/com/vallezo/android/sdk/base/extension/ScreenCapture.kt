/*
 * An activity-result contract that builds the system screen-capture request. It keeps the input
 * Bundle, and on success it returns the result intent with those extras merged in. The result is
 * wrapped in an AtomicReference that stays empty when capture is declined.
 */
package com.vallezo.android.sdk.base.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionConfig
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicReference

open class ScreenCapture(context: Context) :
    ActivityResultContract<Bundle, AtomicReference<Intent?>>() {
    /**
     * This is nullable because getSystemService can return null, and createIntent dereferences it
     * with !!.
     */
    private var projectionManager: MediaProjectionManager?
    private lateinit var args: Bundle

    init {
        projectionManager =
            ContextCompat.getSystemService(
                context,
                MediaProjectionManager::class.java
            )
    }

    @CallSuper
    override fun createIntent(context: Context, input: Bundle): Intent {
        // The input is kept for parseResult, which therefore needs createIntent to have run first
        // on this instance.
        args = input
        if (isApiLevelBelow(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            return projectionManager!!.createScreenCaptureIntent()
        }
        // From this API level on, the request is built with a config for the default display.
        val config = MediaProjectionConfig.createConfigForDefaultDisplay()
        return projectionManager!!.createScreenCaptureIntent(config)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AtomicReference<Intent?> {
        // A RESULT_OK without an intent also yields an empty reference.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.putExtras(args)
            return AtomicReference(intent)
        }
        return AtomicReference()
    }

}
