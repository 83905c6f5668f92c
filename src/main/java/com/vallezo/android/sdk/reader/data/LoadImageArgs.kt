/*
 * Pairs a document path with a ReaderImage for an image load request.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.reader.api.ReaderImage

class LoadImageArgs(
    var path: String,
    val readerImage: ReaderImage
)
