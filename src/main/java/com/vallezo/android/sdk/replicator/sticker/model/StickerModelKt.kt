/*
 * Resolves a sticker's local file and displays it, preferring the saved copy over the network.
 */
@file:JvmName("StickerModelKt")

package com.vallezo.android.sdk.replicator.sticker.model

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.vallezo.android.sdk.base.extension.trimLeftChars
import com.vallezo.android.sdk.data.common.data.DataScope
import com.vallezo.android.sdk.data.common.data.StorageLocation
import com.vallezo.android.sdk.data.common.path.PathManager
import com.vallezo.android.sdk.data.glide.GlideExt
import java.io.File

/**
 * Builds a user-scoped private-storage path in the sticker folder from uniqueId and the format
 * after trimLeftChars(".").
 */
fun StickerModel.getSavedFile(): String {
    return PathManager.getFile(StorageLocation.PRIVATE_FILE, DataScope.USER, "sticker", uniqueId, format.trimLeftChars("."))
}

fun StickerModel.isSaved() = File(getSavedFile()).exists()

fun StickerModel.loadInto(imageView: ImageView, onSuccess: () -> Unit) {
    val localPath = this.getSavedFile()

    // For a saved copy, Glide loads it and keeps the current drawable as the placeholder.
    // onSuccess is not called on this path.
    if (this.isSaved()) {
        Glide.with(imageView)
            .load(localPath)
            .placeholder(imageView.drawable)
            .into(imageView)
        return
    }

    GlideExt.loadAndSave(imageView, this.imageUrl, localPath, onSuccess)
}
