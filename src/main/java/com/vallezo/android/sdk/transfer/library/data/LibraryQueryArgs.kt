/*
 * Adds a parent library id and a book filter to the shared paging, sorting and search arguments.
 */
package com.vallezo.android.sdk.transfer.library.data

import com.vallezo.android.sdk.data.common.data.BookFilter
import com.vallezo.android.sdk.transfer.common.data.BaseQueryArgs

class LibraryQueryArgs: BaseQueryArgs() {
    var libraryUniqueId: String = ""
    var filter: BookFilter = BookFilter.ALL
}
