/*
 * Configures the Matisse image picker with the app's size and quality limits, and reads the
 * selected image URIs back from a result intent.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.content.Intent
import android.net.Uri
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.imagepicker.R
import com.vallezo.android.sdk.matisse.ImageSizeFilter
import com.vallezo.android.sdk.matisse.Matisse
import com.vallezo.android.sdk.matisse.MimeType
import com.vallezo.android.sdk.matisse.SelectionCreator
import com.vallezo.android.sdk.matisse.engine.impl.GlideEngine

fun Intent?.getImageData(): List<Uri> {
    if (this == null) {
        return emptyList()
    }

    // A single URI in the intent's data wins. Otherwise the Matisse result list is used, and a
    // null intent gives an empty list.
    return if (data == null) {
        Matisse.obtainResult(this)
    } else {
        listOf(data!!)
    }
}

fun Matisse.imageSelectionCreator(): SelectionCreator {
    val minImageSize = ResManager.getInteger(com.vallezo.galaxy.booxreader.R.integer.image_picker_min_size)
    // The resource value is scaled by 1024 * 1024, so a value of 10 gives 10485760.
    val imageQuality = ResManager.getInteger(com.vallezo.galaxy.booxreader.R.integer.image_quality_max) * 1024 * 1024

    return this.choose(MimeType.ofImage())
        .showSingleMediaType(true)
        .countable(false)
        .originalEnable(true)
        .addFilter(ImageSizeFilter(minImageSize, minImageSize, imageQuality))
        .gridExpectedSize(ResManager.getDimensionPixelSize(com.vallezo.galaxy.booxreader.R.dimen.grid_expected_size))
        .imageEngine(GlideEngine())
        .theme(R.style.Matisse_Dracula)
}

fun Matisse.singleImageSelectionCreator(): SelectionCreator {
    return imageSelectionCreator().maxSelectable(1)
}
