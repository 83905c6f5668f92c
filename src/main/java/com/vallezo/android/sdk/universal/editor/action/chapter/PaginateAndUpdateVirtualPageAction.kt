/*
 * Runs on the reader scheduler and picks one of two paths from the reader's pagination state. If
 * every chapter is already paginated, it goes straight to the page range update. Otherwise it
 * first runs PaginationCurrentChapterAction for the same position, then chains the update. In both
 * cases the chain emits this action rather than the update's result, so callers can keep chaining
 * on it.
 */
package com.vallezo.android.sdk.universal.editor.action.chapter

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.extension.isAllPaginationComplete
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.args.ReaderPageRangeUpdateArgs
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import io.reactivex.rxjava3.core.Observable

/**
 * 确保后台分页和UI虚拟页更新完成.
 * - 当前章节后台分页完成时，将后台分页的数据同步到前台.
 * - 如果多页模式，将下章数据同步到前台分页器当前章节页列表.
 * - 如果后台分页没有完成时，后台分页当前章节数据，然后同步到前台.
 */
class PaginateAndUpdateVirtualPageAction(
        editorBundle: EditorBundle,
        private val readerPosition: ReaderPosition,
        private val isDocumentInit: Boolean = false
) : RxBaseAppAction<PaginateAndUpdateVirtualPageAction>(editorBundle) {

    override fun create(): Observable<PaginateAndUpdateVirtualPageAction> {
        return Observable.just(this).observeOn(editorBundle.readerScheduler())
                .flatMap {
                    it.paginateIfNeeded()
                }.map {
                    this
                }
    }

    fun getWorkBundle(): WorkBundle {
        return editorBundle.workBundle
    }

    fun isAllPaginationComplete(): Boolean {
        // Without a reader this reports incomplete, so paginateIfNeeded takes the pagination path.
        // That path then also finds no reader and emits at once.
        val reader = getWorkBundle().ensureReaderByPath() ?: return false
        return reader.isAllPaginationComplete()
    }

    fun paginateIfNeeded(): Observable<PaginateAndUpdateVirtualPageAction> {
        if (isAllPaginationComplete()) {
            return updateVirtualPage()
        }

        // flatMap makes the virtual page update wait until the chapter pagination has emitted.
        // That action emits once, so the update runs once.
        return PaginationCurrentChapterAction(editorBundle, readerPosition).build().flatMap {
            updateVirtualPage()
        }
    }

    fun updateVirtualPage(): Observable<PaginateAndUpdateVirtualPageAction> {
        // Every update from this action marks a new virtual page, and isDocumentInit is passed
        // through from the constructor. The position is passed as its string form.
        val pageRangeArgs = ReaderPageRangeUpdateArgs(
                editorBundle,
                readerPosition.asString(),
                isInitNewVirtualPage = true,
                isDocumentInit = isDocumentInit
        )
        // The update's own result is dropped and replaced by this action.
        return ReaderPageRangeUpdateAction(pageRangeArgs).build().map {
            this@PaginateAndUpdateVirtualPageAction
        }
    }
}
