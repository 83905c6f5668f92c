/*
 * Filter predicate that lets through only page-lookup requests whose virtual page box info was
 * found, so later steps see it set.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.universal.editor.request.page.FindVisibleBoxInfoByNotePageIdRequest

import io.reactivex.rxjava3.functions.Predicate

internal object HasVirtualPageBoxInfoPredicate : Predicate<FindVisibleBoxInfoByNotePageIdRequest> {

    override fun test(it: FindVisibleBoxInfoByNotePageIdRequest): Boolean = it.virtualPageBoxInfo != null
}
