/*
 * Carries the outcome of a cover read; fastjson2 skips the Bitmap in both directions, so JSON
 * keeps only the flags and the path.
 */
package com.vallezo.galaxy.booxreader.common.data

import android.graphics.Bitmap

import com.alibaba.fastjson2.annotation.JSONField

class ReadCoverResult(
    var success: Boolean = false,
    var readFromDocument: Boolean = false,
    var coverPath: String? = null,
    @JSONField(deserialize=false, serialize=false)
    var cover: Bitmap? = null
)
