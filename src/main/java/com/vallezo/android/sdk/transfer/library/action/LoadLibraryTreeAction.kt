/*
 * Builds the whole library hierarchy as a tree of LibraryTableOfContentEntry objects and emits it
 * once. create starts from an empty root entry with the empty parent id, and appendChildren
 * recursively attaches each level of children loaded from the database.
 */
package com.vallezo.android.sdk.transfer.library.action

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.db.extenstion.enableReaderStatus
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.provider.LibraryProvider
import com.vallezo.android.sdk.transfer.library.data.LibraryTableOfContentEntry

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.rx3.rxObservable

class LoadLibraryTreeAction : BaseLibraryAction<LibraryTableOfContentEntry>() {

    /**
     * Depth-first: each child is attached before its own subtree is loaded, with one provider
     * query per visited library; recursion stops at libraries that have no children.
     */
    fun appendChildren(libraryProvider: LibraryProvider, parentEntry: LibraryTableOfContentEntry, parentId: String) {
        // Loads only libraries that pass enableReaderStatus and whose parentUniqueId equals
        // parentId.
        val query = CBQueryArgs()
                .enableReaderStatus()
                .andWith(CouchUtils.equalExpression("parentUniqueId", parentId))
        for (library in libraryProvider.loadModelList(query)) {
            val entry = LibraryTableOfContentEntry(library)
            parentEntry.children.add(entry)
            appendChildren(libraryProvider, entry, library.uniqueId)
        }
    }

    override suspend fun create(): Observable<LibraryTableOfContentEntry> = rxObservable(dispatcher) {
        val libraryProvider = dbBundle.libraryProvider
        val entry = LibraryTableOfContentEntry()
        appendChildren(libraryProvider, entry, "")
        send(entry)
    }
}
