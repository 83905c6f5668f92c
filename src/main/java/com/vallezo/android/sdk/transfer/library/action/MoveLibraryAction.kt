/*
 * Reassigns libraries to new parents and then reports success. Each map entry pairs a library id
 * with its new parent id. Entries that wouldCreateCycle rejects are skipped, and ids with no
 * stored library are ignored. The rest are saved through the provider. The emitted ResultCode is a
 * success with an empty message even when entries were skipped.
 */
package com.vallezo.android.sdk.transfer.library.action

import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.db.extenstion.enableReaderStatus
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.provider.LibraryProvider

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate

import kotlinx.coroutines.rx3.rxObservable

import org.apache.commons.lang3.StringUtils

class MoveLibraryAction(val map: Map<String, String>) : BaseLibraryAction<ResultCode>() {

    override suspend fun create(): Observable<ResultCode> = rxObservable(dispatcher) {
        val libraryProvider = dbBundle.libraryProvider
        for ((libraryId, parentUniqueId) in map) {
            // The arguments are (moving library, new parent), so this asks whether the new parent
            // lies inside the moving library's subtree.
            if (wouldCreateCycle(libraryProvider, libraryId, parentUniqueId)) {
                // ignore the illegal assignment
                continue
            }
            libraryProvider.findLibraryById(libraryId)?.let {
                it.parentUniqueId = parentUniqueId
                libraryProvider.saveMode(it)
            }
        }
        send(ResultCode.createSuccess(StringUtils.EMPTY))
    }

    /**
     * Traverses all descendants of parentId to check if any satisfy the predicate for example, equal to the moving library.
     */
    fun anyDescendantMatches(
        provider: LibraryProvider,
        parentId: String,
        predicate: Predicate<Library>
    ): Boolean {
        // Children are found by matching the libraryUniqueId field against parentId, limited by
        // enableReaderStatus.
        val query = CBQueryArgs()
            .enableReaderStatus()
            .andWith(CouchUtils.equalExpression("libraryUniqueId", parentId))

        // The first match ends the walk, and true returns up through every recursive call.
        for (child in provider.loadModelList(query)) {
            if (predicate.test(child)) return true

            if (anyDescendantMatches(provider, child.uniqueId, predicate)) {
                return true
            }
        }
        return false
    }

    fun wouldCreateCycle(
        provider: LibraryProvider,
        parentId: String,
        childId: String?
    ): Boolean {
        // A null or empty target means the root, which cannot lie inside any subtree.
        if (childId.isNullOrEmpty()) return false // Allow moving to root

        // Moving a library under itself, e.g. A to A, is rejected without a query.
        if (parentId.safelyEquals(childId)) return true

        return anyDescendantMatches(
            provider,
            parentId
        ) { child -> isSameLibrary(childId, child) }
    }

    private fun isSameLibrary(childId: String?, child: Library): Boolean = child.uniqueId == childId
}
