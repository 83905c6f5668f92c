/*
 * Filters an existing list of font paths by a search string on the editor's io sequence scheduler.
 * The MediaStore is not queried again.
 */
package com.vallezo.android.sdk.universal.editor.action.fonts

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import io.reactivex.rxjava3.core.Observable
import java.io.File

class SearchMediaStoreFontsAction(var editorBundle: EditorBundle, private val fontsList: List<String>,
                                  val search: String) : RxBaseAction<List<String>>() {

    override fun create(): Observable<List<String>> {
        return Observable.just(this).observeOn(editorBundle.ioSequenceScheduler())
                .map { filterFonts() }
    }

    fun filterFonts(): List<String> {
        // Only the last path segment is tested, so text in directory names never matches. contains
        // is case-sensitive, and an empty search keeps every path. For example,
        // "/fonts/Roboto-Bold.ttf" with search "Bold" is kept.
        return fontsList.filter { FileUtils.getFileBaseName(File(it).name).contains(search) }
                .toList()
    }
}
