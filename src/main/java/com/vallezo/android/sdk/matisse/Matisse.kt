package com.vallezo.android.sdk.matisse

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Picks images: from(activity or fragment).choose(types) gives a SelectionCreator whose
 * forResult opens the system's content picker for those types; the chosen Uris come back in
 * onActivityResult, read with obtainResult.
 */
class Matisse private constructor(val activity: Activity?, val fragment: Fragment?) {

    fun choose(mimeTypes: Set<MimeType>): SelectionCreator = SelectionCreator(this, mimeTypes)

    internal fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    companion object {
        @JvmStatic
        fun from(activity: Activity): Matisse = Matisse(activity, null)

        @JvmStatic
        fun from(fragment: Fragment): Matisse = Matisse(fragment.activity, fragment)

        /** The picked Uris: every item of a multiple pick, else the one data Uri. */
        @JvmStatic
        fun obtainResult(data: Intent): List<Uri> {
            val clip = data.clipData
            if (clip != null) {
                return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
            }
            return listOfNotNull(data.data)
        }
    }
}
