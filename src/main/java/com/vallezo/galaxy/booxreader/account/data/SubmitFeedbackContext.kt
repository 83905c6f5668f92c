/*
 * Carries one feedback submission. zipFileUrl and key are mutable and default to empty so they can
 * be filled in after construction.
 */
package com.vallezo.galaxy.booxreader.account.data

import android.net.Uri

data class SubmitFeedbackContext(
    val type: Int,
    val memo: String,
    val pictures: MutableList<Uri>,
    val email: String,
    var zipFileUrl: String = "",
    var key: String? = ""
)
