/*
 * Describes a render background as a colour int and optional image URI.
 */
package com.vallezo.android.sdk.reader.data

import android.net.Uri

data class RenderBackgroundArgs(var color: Int = 0,
                                var imageUri: Uri? = null)
