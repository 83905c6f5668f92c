/*
 * Handles a drop of several items by turning every image among them into image shapes. The clip
 * items are filtered on a computation thread, where each item's content type is looked up through
 * the app's content resolver. The chain then switches to the Android main thread and passes the
 * whole list to one CreateImageShapeAction. Unlike the single-image drop, it stores no source
 * metadata and posts no transform event.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import android.net.Uri

import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.image.CreateImageShapeAction
import com.vallezo.android.sdk.universal.editor.data.DragEventData

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class HandleMultiImageDropAction(
        editorBundle: EditorBundle,
        val event: DragEventData
) : RxBaseAppAction<HandleMultiImageDropAction>(editorBundle) {

    override fun create(): Observable<HandleMultiImageDropAction> {
        return Observable.just(this).observeOn(Schedulers.computation())
                .map { collectImageUris() }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { createImageShapes(it) }
                .map { this }
    }

    private fun createImageShapes(uriList: List<Uri>): Observable<HandleMultiImageDropAction> {
        // The list is passed even when empty; what CreateImageShapeAction does with no URIs is up
        // to that action.
        return CreateImageShapeAction(editorBundle, uriList).build().map { this }
    }

    private fun collectImageUris(): List<Uri> {
        val clipData = event.clipData
        val uriList = mutableListOf<Uri>()
        val itemCount = clipData.itemCount
        for (index in 0 until itemCount) {
            // Items without a URI, such as plain text, are skipped, and so is any URI whose
            // resolved type isImageType rejects, including a null type.
            val uri = clipData.getItemAt(index).uri ?: continue
            val type = ResManager.appContext.contentResolver.getType(uri)
            if (FileExtensionUtils.isImageType(type)) {
                uriList.add(uri)
            }
        }
        return uriList
    }
}
