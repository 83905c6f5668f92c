/*
 * A bookshelf list item that only reports the AddLibrary type.
 */
package com.vallezo.galaxy.booxreader.bookshelf.data

import com.vallezo.galaxy.booxreader.common.data.DataModel

class AddLibraryViewModel : DataModel() {

    override val type: Type get() = Type.AddLibrary

}
