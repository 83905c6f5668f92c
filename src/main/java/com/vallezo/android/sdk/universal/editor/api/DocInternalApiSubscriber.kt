/*
 * Receives editor events from an EventBus and turns each into an action built over the inherited
 * editorBundle, which the handler runs at once with execute(). Every handler is registered with
 * ThreadMode.MAIN, so EventBus delivers it on the Android main thread. Handlers that insert,
 * remove, copy, move or restore pages, go to a page, or change margins call notifyPageChanged
 * first, so that hook runs before the action does its work. Most handlers only pass event fields
 * through. Three do more: the content-size handler filters and routes, the go-to-page handler may
 * cancel pending requests and picks one of two actions, and the free-move handler writes a static
 * setting before reloading.
 */
package com.vallezo.android.sdk.universal.editor.api

import com.vallezo.android.sdk.universal.editor.action.ContentViewSizeChangedAction
import com.vallezo.android.sdk.universal.editor.action.CopyPageAction
import com.vallezo.android.sdk.universal.editor.action.InsertPageAction
import com.vallezo.android.sdk.universal.editor.action.InsertPageAfterSpecifiedPageAction
import com.vallezo.android.sdk.universal.editor.action.InsertPdfPagesAction
import com.vallezo.android.sdk.universal.editor.action.MovePageAction
import com.vallezo.android.sdk.universal.editor.action.ReloadBoxManagerWithSettingsAction
import com.vallezo.android.sdk.universal.editor.action.RemovePageAction
import com.vallezo.android.sdk.universal.editor.action.RemovePageByIdListAction
import com.vallezo.android.sdk.universal.editor.action.RemoveTagAction
import com.vallezo.android.sdk.universal.editor.action.ScaleAction
import com.vallezo.android.sdk.universal.editor.action.bookmark.DeleteBookmarkAction
import com.vallezo.android.sdk.universal.editor.action.bookmark.UpdateBookmarkAction
import com.vallezo.android.sdk.universal.editor.action.doc.ChangeDocAdaptiveStrokeWidthAction
import com.vallezo.android.sdk.universal.editor.action.doc.ChangeDocContinuousPageAction
import com.vallezo.android.sdk.universal.editor.action.doc.ChangeDocFetchPoliyOptionAction
import com.vallezo.android.sdk.universal.editor.action.doc.ChangeDocLayoutTypeAction
import com.vallezo.android.sdk.universal.editor.action.doc.ChangeDocPageColumnCountAction
import com.vallezo.android.sdk.universal.editor.action.doc.ChangeDocScrollerGravityAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.GotoShapeAction
import com.vallezo.android.sdk.universal.editor.action.page.CancelRequestAction
import com.vallezo.android.sdk.universal.editor.action.page.ClearCurrentPageAction
import com.vallezo.android.sdk.universal.editor.action.page.GotoPageAction
import com.vallezo.android.sdk.universal.editor.action.page.GotoPageByIdAction
import com.vallezo.android.sdk.universal.editor.action.page.GotoPageWithoutPreRenderAction
import com.vallezo.android.sdk.universal.editor.action.page.RestoreRemovedPagesAction
import com.vallezo.android.sdk.universal.editor.action.page.UpdatePageMarginAction
import com.vallezo.android.sdk.universal.editor.action.splitscreen.SplitScreenChangedAction
import com.vallezo.android.sdk.universal.editor.action.toc.DeleteTocEntryAction
import com.vallezo.android.sdk.universal.editor.action.toc.InsertTocEntryAction
import com.vallezo.android.sdk.universal.editor.action.toc.UpdateTocEntryAction
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings
import com.vallezo.android.sdk.universal.editor.events.app.BeforeExitSplitScreenEvent
import com.vallezo.android.sdk.universal.editor.events.app.BeforeStartSplitScreenEvent
import com.vallezo.android.sdk.universal.editor.events.app.ChangeLayoutTypeEvent
import com.vallezo.android.sdk.universal.editor.events.app.ChangePageColumnCountEvent
import com.vallezo.android.sdk.universal.editor.events.app.ChangeScrollerGravityEvent
import com.vallezo.android.sdk.universal.editor.events.app.ClearCurrentPageEvent
import com.vallezo.android.sdk.universal.editor.events.app.ContentViewSizeChangedEvent
import com.vallezo.android.sdk.universal.editor.events.app.CopyPageEvent
import com.vallezo.android.sdk.universal.editor.events.app.DeleteBookmarkEvent
import com.vallezo.android.sdk.universal.editor.events.app.DeleteTocEntryEvent
import com.vallezo.android.sdk.universal.editor.events.app.EnableAdaptiveStrokeWidthEvent
import com.vallezo.android.sdk.universal.editor.events.app.EnableContinuousPageEvent
import com.vallezo.android.sdk.universal.editor.events.app.EnableFreeMovePaperEvent
import com.vallezo.android.sdk.universal.editor.events.app.FastUpdateContentViewSizeEvent
import com.vallezo.android.sdk.universal.editor.events.app.GotoPageByIdEvent
import com.vallezo.android.sdk.universal.editor.events.app.GotoPageEvent
import com.vallezo.android.sdk.universal.editor.events.app.GotoShapeByIdEvent
import com.vallezo.android.sdk.universal.editor.events.app.InsertPageAfterSpecifiedPageEvent
import com.vallezo.android.sdk.universal.editor.events.app.InsertPageEvent
import com.vallezo.android.sdk.universal.editor.events.app.InsertPdfPagesEvent
import com.vallezo.android.sdk.universal.editor.events.app.InsertTocEntryEvent
import com.vallezo.android.sdk.universal.editor.events.app.MovePageEvent
import com.vallezo.android.sdk.universal.editor.events.app.ReloadBoxManagerWithSettingsEvent
import com.vallezo.android.sdk.universal.editor.events.app.RemovePageEvent
import com.vallezo.android.sdk.universal.editor.events.app.RemovePagesEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScaleReset
import com.vallezo.android.sdk.universal.editor.events.app.UndoRemovePageEvent
import com.vallezo.android.sdk.universal.editor.events.app.UpdateBookmarkEvent
import com.vallezo.android.sdk.universal.editor.events.app.UpdateDocFetchPolicyEvent
import com.vallezo.android.sdk.universal.editor.events.app.UpdatePageMarginEvent
import com.vallezo.android.sdk.universal.editor.events.app.UpdateTocEntryEvent
import com.vallezo.android.sdk.universal.editor.events.note.DeleteTagShapesEvent
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.extension.isAnimatingStartSplitScreen
import com.vallezo.android.sdk.universal.editor.extension.isEnabledAnimationUpdateEditorView
import com.vallezo.android.sdk.universal.editor.extension.onPageChangedEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.request.page.GotoPageRequest

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds no fields of its own; every handler works through editorBundle, which comes from
 * BaseApiSubscriber. Handlers receive events only while this instance is registered with the event
 * bus.
 */
class DocInternalApiSubscriber: BaseApiSubscriber() {

    /**
     * Forwards to the onPageChangedEvent extension on editorBundle. Page-altering handlers below
     * call it as their first step, before constructing and executing their action.
     */
    fun notifyPageChanged() {
        editorBundle.onPageChangedEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBeforeExitSplitScreenEvent(event: BeforeExitSplitScreenEvent) {
        // The before-exit and before-start split-screen events run the same
        // SplitScreenChangedAction. Entering and leaving split screen therefore share one path,
        // and only the event type differs.
        SplitScreenChangedAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBeforeStartSplitScreenEvent(event: BeforeStartSplitScreenEvent) {
        SplitScreenChangedAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeLayoutTypeEvent(event: ChangeLayoutTypeEvent) {
        // The new layout type is taken from the event and passed unchanged. Like the other
        // doc-setting handlers, this one sends no page-changed notification.
        ChangeDocLayoutTypeAction(editorBundle, event.layoutType).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangePageColumnCountEvent(event: ChangePageColumnCountEvent) {
        ChangeDocPageColumnCountAction(editorBundle, event.pageColumnCount).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeScrollerGravityEvent(event: ChangeScrollerGravityEvent) {
        // Orientation and gravity travel together in one action, so both are applied by a single
        // execute() call.
        ChangeDocScrollerGravityAction(editorBundle, event.isHorizontal, event.gravity).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearCurrentPageEvent(event: ClearCurrentPageEvent) {
        ClearCurrentPageAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentViewSizeChangedEvent(event: ContentViewSizeChangedEvent) {
        // Reflow documents skip size handling entirely: no action runs and no event is posted.
        if (editorBundle.getUiFeature().isReflowDoc) {
            return
        }
        // Size changes that arrive while the start-split-screen animation runs are dropped, not
        // queued. Nothing here replays them afterwards.
        if (editorBundle.isAnimatingStartSplitScreen()) {
            return
        }
        // When animated editor-view updates are off, the size action runs here synchronously. When
        // they are on, a FastUpdateContentViewSizeEvent is posted through editorBundle and handled
        // by whichever subscriber listens for it.
        if (!editorBundle.isEnabledAnimationUpdateEditorView()) {
            ContentViewSizeChangedAction(editorBundle).execute()
        } else {
            editorBundle.postEvent(FastUpdateContentViewSizeEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCopyPageEvent(event: CopyPageEvent) {
        // The page-changed hook runs before the copy action. Every argument in copyArgsList goes
        // to a single CopyPageAction.
        notifyPageChanged()
        CopyPageAction(editorBundle, event.copyArgsList).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBookmarkEvent(event: DeleteBookmarkEvent) {
        DeleteBookmarkAction(editorBundle, event.entry).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteTagShapesEvent(event: DeleteTagShapesEvent) {
        // Tag deletion arrives as a note event but is handled here. The tag id list is passed
        // unchanged to RemoveTagAction.
        RemoveTagAction(editorBundle, event.tagIds).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteTocEntryEvent(event: DeleteTocEntryEvent) {
        // Several TOC entries can be deleted by one action, since the event carries a collection.
        DeleteTocEntryAction(editorBundle, event.entries).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnableAdaptiveStrokeWidthEvent(event: EnableAdaptiveStrokeWidthEvent) {
        ChangeDocAdaptiveStrokeWidthAction(editorBundle, event.enabled).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnableContinuousPageEvent(event: EnableContinuousPageEvent) {
        ChangeDocContinuousPageAction(editorBundle, event.enabled).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnableFreeMovePaperEvent(event: EnableFreeMovePaperEvent) {
        // The flag is written to GlobalDocSettings, which is accessed statically rather than
        // through editorBundle. The write comes before the reload, so the reload runs with the new
        // value in place.
        GlobalDocSettings.isEnabledFreeMovePaper = event.enabled
        ReloadBoxManagerWithSettingsAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoPageByIdEvent(event: GotoPageByIdEvent) {
        notifyPageChanged()
        // Navigation by page id notifies first, just as navigation by index does.
        GotoPageByIdAction(editorBundle, event.pageId).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoPageEvent(event: GotoPageEvent) {
        notifyPageChanged()
        // When requested, queued GotoPageRequest work is cancelled before the new navigation
        // starts, so an older pending jump is not left to run alongside the new one.
        if (event.cancelPendingRequest) {
            CancelRequestAction.cancelRequest(editorBundle, GotoPageRequest::class).execute()
        }
        // Example: with cancelPendingRequest true and preRenderNextScreen false, pending
        // GotoPageRequest work is cancelled first. GotoPageWithoutPreRenderAction then runs for
        // event.pageIndex, and GotoPageAction is not used.
        if (event.preRenderNextScreen) {
            GotoPageAction(editorBundle, event.pageIndex).execute()
        } else {
            GotoPageWithoutPreRenderAction(editorBundle, event.pageIndex).execute()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoShapeByIdEvent(event: GotoShapeByIdEvent) {
        // The shape id and the highlight flag pass straight through. Unlike navigation by page,
        // this handler does not call notifyPageChanged.
        GotoShapeAction(editorBundle, event.shapeId, event.highlight).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertPageAfterSpecifiedPageEvent(event: InsertPageAfterSpecifiedPageEvent) {
        notifyPageChanged()
        // The new page goes after event.specifiedPageIndex. The general insert below instead takes
        // a full insertPageArgs object.
        InsertPageAfterSpecifiedPageAction(editorBundle, event.specifiedPageIndex).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertPageEvent(event: InsertPageEvent) {
        notifyPageChanged()
        InsertPageAction(editorBundle, event.insertPageArgs).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertPdfPagesEvent(event: InsertPdfPagesEvent) {
        notifyPageChanged()
        // PDF page insertion reuses the insertPageArgs field name of InsertPageEvent but runs its
        // own action.
        InsertPdfPagesAction(editorBundle, event.insertPageArgs).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertTocEntryEvent(event: InsertTocEntryEvent) {
        InsertTocEntryAction(editorBundle, event.entry).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMovePageEvent(event: MovePageEvent) {
        notifyPageChanged()
        // MovePageAction takes its arguments through a property, not the constructor. The also
        // block sets movePageArgs before execute() is chained, so the action never runs without
        // them.
        MovePageAction(editorBundle).also {
            it.movePageArgs = event.movePageArgs
        }.execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloadBoxManagerWithSettingsEvent(event: ReloadBoxManagerWithSettingsEvent) {
        // Runs the same reload as the free-move handler but changes no global setting first.
        ReloadBoxManagerWithSettingsAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemovePageEvent(event: RemovePageEvent) {
        notifyPageChanged()
        // As with moves, the index is assigned as a property inside also and must be set before
        // execute().
        RemovePageAction(editorBundle).also {
            it.pageIndex = event.pageIndex
        }.execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemovePagesEvent(event: RemovePagesEvent) {
        notifyPageChanged()
        // Removes pages by id list, whereas RemovePageEvent removes a single page by index.
        RemovePageByIdListAction(editorBundle, event.pageIdList).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScaleReset(event: ScaleReset) {
        // ScaleReset carries a scale value, and ScaleAction applies that value unchanged.
        ScaleAction(editorBundle, event.scale).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUndoRemovePageEvent(event: UndoRemovePageEvent) {
        notifyPageChanged()
        // Restoring removed pages uses their id list and notifies before running, like removal
        // does.
        RestoreRemovedPagesAction(editorBundle, event.pageIdList).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateBookmarkEvent(event: UpdateBookmarkEvent) {
        UpdateBookmarkAction(editorBundle, event.entry).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDocFetchPolicyEvent(event: UpdateDocFetchPolicyEvent) {
        // The fetch policy from the event is passed unchanged.
        ChangeDocFetchPoliyOptionAction(editorBundle, event.fetchPolicy).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdatePageMarginEvent(event: UpdatePageMarginEvent) {
        notifyPageChanged()
        // Margin updates count as a page change here, so the hook runs before
        // UpdatePageMarginAction.
        UpdatePageMarginAction(editorBundle, event.args).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTocEntrysEvent(event: UpdateTocEntryEvent) {
        // toMutableList builds a new list, so the action can change its entry list without
        // touching the event's entryList. The pageIndexChanged flag passes through unchanged.
        UpdateTocEntryAction(editorBundle, event.entryList.toMutableList(), event.pageIndexChanged).execute()
    }
}
