/*
 * Shows a library as a category; name reads the library's current name, while equality keeps the
 * name captured at construction.
 */
package com.vallezo.galaxy.booxreader.bookshelf.data

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.galaxy.booxreader.R

open class LibraryViewModel(val library: Library) : CategoryViewModel(library.name) {

    override val name: String get() {
        return library.name
    }

    override val type: Type get() = Type.Library

    /**
     * A library view over the default library, named with the localized uncollected string.
     */
    class DefaultLibraryViewModel : LibraryViewModel(Library.createDefault(ResManager.getStringSafely(R.string.uncollected)))

}
