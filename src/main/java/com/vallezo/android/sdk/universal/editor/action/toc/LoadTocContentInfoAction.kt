/*
 * Returns the stored virtual table of contents and fills it from the document only when it is
 * empty. The stored tree is read on the core scheduler, and only if it has no children does
 * ensureTocTree load the reader's table of contents on the reader scheduler. It then switches back
 * to the core scheduler to flatten the entries into VirtualTocModel rows, store them through
 * updateTocEntry and read the tree again. Once entries are stored, later runs return them without
 * touching the reader.
 */
package com.vallezo.android.sdk.universal.editor.action.toc

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContentEntry
import com.vallezo.android.sdk.reader.extension.loadToc
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.isPaginationComplete
import com.vallezo.android.sdk.universal.editor.extension.isReflowDoc
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import io.reactivex.rxjava3.core.Observable

class LoadTocContentInfoAction(editorBundle: EditorBundle) : RxBaseAppAction<Tree<VirtualTocModel>>(editorBundle) {

    /**
     * Evaluated once, when the action is built, so a later change in pagination does not affect
     * this instance. Page indexes are refreshed only for reflow documents whose pagination is
     * complete.
     */
    private val shouldUpdatePageIndex = editorBundle.isReflowDoc() && editorBundle.isPaginationComplete()

    override fun create(): Observable<Tree<VirtualTocModel>> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map { editorBundle.workBundle.virtualPolicy.readTableOfContent() }
            .flatMap(::ensureTocTree)
    }

    private fun updateToc(toc: ReaderDocumentTableOfContent) {
        // An empty table of contents stores nothing, so the re-read in ensureTocTree returns the
        // same childless tree.
        if (toc.isEmpty) {
            return
        }
        val virtualTocEntries = convertToc(toc)
        editorBundle.workBundle.virtualPolicy.updateTocEntry(virtualTocEntries)
    }

    private fun convertToc(toc: ReaderDocumentTableOfContent): List<VirtualTocModel> {
        val list = mutableListOf<VirtualTocModel>()
        // The root entry itself is not stored; its children become top-level rows with a null
        // parentId.
        toc.rootEntry.children.forEach { appendTocEntries(list, null, it) }
        return list
    }

    private fun getReader(): Reader? = editorBundle.workBundle.ensureReaderByPath()

    private fun loadToc(): ReaderDocumentTableOfContent {
        // With no reader this falls back to an empty table of contents, which updateToc then
        // skips.
        val reader = getReader() ?: return ReaderDocumentTableOfContent()
        val toc = reader.loadToc()
        if (shouldUpdatePageIndex) {
            reader.navigator.updateTocPageIndex(toc)
        }
        return toc
    }

    private fun ensureTocTree(tocTree: Tree<VirtualTocModel>): Observable<Tree<VirtualTocModel>> {
        if (tocTree.hasChildren()) {
            return Observable.just(tocTree)
        }
        // Reader calls stay on the reader scheduler, while storage reads and writes stay on the
        // core scheduler.
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .map { loadToc() }
            .observeOn(editorBundle.coreScheduler())
            .map(::updateToc)
            .map { editorBundle.workBundle.virtualPolicy.readTableOfContent() }
    }

    companion object {
        fun appendTocEntries(
            list: MutableList<VirtualTocModel>,
            parentEntry: VirtualTocModel?,
            readerEntry: ReaderDocumentTableOfContentEntry
        ) {
            val entry = VirtualTocModel(readerEntry.title, readerEntry.pageIndex)
            entry.uniqueId = readerEntry.id
            entry.pageId = readerEntry.position.asString()
            entry.parentId = parentEntry?.uniqueId
            // This runs before recursing into the children, so each child's parentId is set from
            // its parent's final uniqueId. The traversal is pre-order: a root with children A
            // (child A1) and B yields A, A1, B, with A1.parentId equal to A's uniqueId.
            entry.ensureUniqueIdExist()
            list.add(entry)
            readerEntry.children.forEach { appendTocEntries(list, entry, it) }
        }
    }
}
