/*
 * Wraps the camera capture intent as an activity-result contract that returns an Intent whose data
 * is the output Uri given at launch. createIntent must run before parseResult on the same
 * instance, because the Uri is kept in a field between the two calls.
 */
package com.vallezo.android.sdk.base.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper

open class TakePicture : ActivityResultContract<Uri, Intent>() {
    private var outputUri: Uri? = null

    @CallSuper
    override fun createIntent(context: Context, input: Uri): Intent {
        this.outputUri = input
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent {
        // Any result other than RESULT_OK yields an empty Intent with no data. On success, the
        // returned Intent, or a new one if it is null, gets the stored Uri as its data.
        return if (resultCode != Activity.RESULT_OK) Intent() else (intent ?: Intent()).setData(outputUri)
    }
}
