/*
 * Holds the start URL, callback prefix and code key that OAuthDialog reads to run and end its
 * flow.
 */
package com.vallezo.android.sdk.cloudstorage.common.ui

import android.os.Bundle

data class OAuthDialogParam(
    val provider: String,
    val authUrl: String,
    val authSuccessCallbackUrl: String? = null,
    val codeKey: String? = null,
    val extraMap: Bundle? = null
)
