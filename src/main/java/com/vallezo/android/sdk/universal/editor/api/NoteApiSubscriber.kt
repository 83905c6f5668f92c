/*
 * Turns editor events received from greenrobot EventBus into editor work on the inherited
 * editorBundle, with each handler running on the main thread. Most handlers build an action from
 * editorBundle and fields of the event and call execute(). A few build RxJava chains instead,
 * using build(), flatMap and subscribe(), when one step must follow another: clearing render
 * results per visible box, stashing shapes and then saving pages, saving the document and then
 * starting a sync, and inserting tags and then selecting them. Shared state lives in
 * editorBundle.uiBundle. The commandDataInfo undo/redo counts and flags are updated by the command
 * events. The per-page stash counts in noteInfo are raised in onStashShapeEvent and cleared in
 * onPageUnloadedEvent.
 */
package com.vallezo.android.sdk.universal.editor.api

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.event.AddCommandEvent
import com.vallezo.android.sdk.note.common.event.PageUnloadedEvent
import com.vallezo.android.sdk.note.common.event.RedoCommandEvent
import com.vallezo.android.sdk.note.common.event.StashShapeEvent
import com.vallezo.android.sdk.note.common.event.UndoCommandEvent
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.page.ClearNotePageRenderResultRequest
import com.vallezo.android.sdk.replicator.event.StartNoteReplicatorEvent
import com.vallezo.android.sdk.replicator.note.action.StartNoteDocSyncAction
import com.vallezo.android.sdk.replicator.note.bean.NoteCloudSyncCheckArgs
import com.vallezo.android.sdk.universal.editor.action.AdaptiveColorThemeAction
import com.vallezo.android.sdk.universal.editor.action.SaveDocumentAction
import com.vallezo.android.sdk.universal.editor.action.audio.CreateAudioShapeAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.draft.MoveToOriginAction
import com.vallezo.android.sdk.universal.editor.action.draft.MoveToShapeRegionAction
import com.vallezo.android.sdk.universal.editor.action.draw.StartDrawingLaserShapeAction
import com.vallezo.android.sdk.universal.editor.action.draw.StartDrawingShapeAction
import com.vallezo.android.sdk.universal.editor.action.erase.ChangeEraserWidthAction
import com.vallezo.android.sdk.universal.editor.action.erase.StartEraseAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.DeleteExcerptAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.DeleteExcerptByModelAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.DeleteQuoteAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.GotoShapeAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.GotoShapeByAnnotationAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.GotoShapeByExcerptAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.HandleImageDropAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.HandleMultiImageDropAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.HideQuoteIndicatorAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SaveExcerptCollectionAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SaveRectExcerptAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SaveTextExcerptAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.StartExcerptAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.UpdateExcerptAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.UpdateQuoteAction
import com.vallezo.android.sdk.universal.editor.action.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllSliceCache
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.flush.DeleteStashShapeAction
import com.vallezo.android.sdk.universal.editor.action.flush.StashShapeAction
import com.vallezo.android.sdk.universal.editor.action.handler.ActivateShapeHandlerAction
import com.vallezo.android.sdk.universal.editor.action.image.CreateImageShapeAction
import com.vallezo.android.sdk.universal.editor.action.link.CreateLinkShapeAction
import com.vallezo.android.sdk.universal.editor.action.page.SaveNotePagesAction
import com.vallezo.android.sdk.universal.editor.action.page.TryRestorePageOrderAction
import com.vallezo.android.sdk.universal.editor.action.render.RedrawNoteAction
import com.vallezo.android.sdk.universal.editor.action.selection.StartSelectionAction
import com.vallezo.android.sdk.universal.editor.action.selection.StartTextSelectionAction
import com.vallezo.android.sdk.universal.editor.action.selection.StartTransformHandlerAction
import com.vallezo.android.sdk.universal.editor.action.shape.ChangePenArgsAction
import com.vallezo.android.sdk.universal.editor.action.shape.ChangeStrokeAlphaFactorAction
import com.vallezo.android.sdk.universal.editor.action.shape.ChangeStrokeColorAction
import com.vallezo.android.sdk.universal.editor.action.shape.ChangeStrokePressureSensitivityAction
import com.vallezo.android.sdk.universal.editor.action.shape.ChangeStrokeSmoothLevelAction
import com.vallezo.android.sdk.universal.editor.action.shape.ChangeStrokeVelocityAmplifierAction
import com.vallezo.android.sdk.universal.editor.action.shape.ChangeStrokeVelocityIgnoreThresholdAction
import com.vallezo.android.sdk.universal.editor.action.shape.ChangeStrokeVelocityLowerBoundAction
import com.vallezo.android.sdk.universal.editor.action.shape.ChangeStrokeVelocitySensitivityAction
import com.vallezo.android.sdk.universal.editor.action.shape.ChangeStrokeVelocityUpperBoundAction
import com.vallezo.android.sdk.universal.editor.action.shape.ChangeStrokeWidthAction
import com.vallezo.android.sdk.universal.editor.action.shape.ChangeSubShapeAction
import com.vallezo.android.sdk.universal.editor.action.shape.CorrectShapePageAction
import com.vallezo.android.sdk.universal.editor.action.shape.InsertShapesAction
import com.vallezo.android.sdk.universal.editor.action.shape.ShowAllTapeShapeOverlayAction
import com.vallezo.android.sdk.universal.editor.action.tag.CreateTagShapeAction
import com.vallezo.android.sdk.universal.editor.action.textinput.StartTextInputAction
import com.vallezo.android.sdk.universal.editor.action.universalshape.StartUniversalShapeAction
import com.vallezo.android.sdk.universal.editor.events.app.AdaptiveColorThemeEvent
import com.vallezo.android.sdk.universal.editor.events.app.ClearCacheEvent
import com.vallezo.android.sdk.universal.editor.events.app.ClearRenderResultEvent
import com.vallezo.android.sdk.universal.editor.events.app.DumpDisplayInfoEvent
import com.vallezo.android.sdk.universal.editor.events.app.InvalidateEvent
import com.vallezo.android.sdk.universal.editor.events.app.TryCorrectShapePageEvent
import com.vallezo.android.sdk.universal.editor.events.app.TryRestorePageOrderEvent
import com.vallezo.android.sdk.universal.editor.events.app.UpdateVirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.events.note.ActivateShapeHandlerEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeEraseTypeEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeEraserWidthEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangePenArgsEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeShapeTypeEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeStrokeAlphaFactorEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeStrokeColorEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeStrokePressureSensitivityEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeStrokeSmoothLevelEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeStrokeVelocityAmplifierEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeStrokeVelocityIgnoreThresholdEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeStrokeVelocityLowerBoundEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeStrokeVelocitySensitivityEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeStrokeVelocityUpperBoundEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeStrokeWidthEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeSubShapeTypeEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeTouchModeEvent
import com.vallezo.android.sdk.universal.editor.events.note.CreateAudioShapeEvent
import com.vallezo.android.sdk.universal.editor.events.note.DeleteExcerptByModelEvent
import com.vallezo.android.sdk.universal.editor.events.note.DeleteExcerptEvent
import com.vallezo.android.sdk.universal.editor.events.note.DeleteQuoteEvent
import com.vallezo.android.sdk.universal.editor.events.note.GotoAnnotationShapeEvent
import com.vallezo.android.sdk.universal.editor.events.note.GotoExcerptShapeEvent
import com.vallezo.android.sdk.universal.editor.events.note.GotoQuoteEvent
import com.vallezo.android.sdk.universal.editor.events.note.GotoSourceEvent
import com.vallezo.android.sdk.universal.editor.events.note.HandleImageDropEvent
import com.vallezo.android.sdk.universal.editor.events.note.HandleMultiImageDropEvent
import com.vallezo.android.sdk.universal.editor.events.note.HideQuoteIndicatorEvent
import com.vallezo.android.sdk.universal.editor.events.note.InsertImagesEvent
import com.vallezo.android.sdk.universal.editor.events.note.InsertLinkEvent
import com.vallezo.android.sdk.universal.editor.events.note.InsertShapesEvent
import com.vallezo.android.sdk.universal.editor.events.note.InsertTagEvent
import com.vallezo.android.sdk.universal.editor.events.note.MoveToNextShapeRegionEvent
import com.vallezo.android.sdk.universal.editor.events.note.MoveToOriginEvent
import com.vallezo.android.sdk.universal.editor.events.note.MoveToPrevShapeRegionEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitExcerptSelectionEvent
import com.vallezo.android.sdk.universal.editor.events.note.RedrawNoteEvent
import com.vallezo.android.sdk.universal.editor.events.note.RestoreUserProviderEvent
import com.vallezo.android.sdk.universal.editor.events.note.SaveExcerptCollectionEvent
import com.vallezo.android.sdk.universal.editor.events.note.SaveRectExcerptEvent
import com.vallezo.android.sdk.universal.editor.events.note.SaveTextExcerptEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowTapeShapeOverlayEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartDrawingShapeEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartEraseHandlerEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartExcerptHandlerEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartLaserShapeDrawingEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartSelectionHandlerEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartTextInputHandlerEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartTextSelectionHandlerEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartTransformEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartUniversalShapeDrawingEvent
import com.vallezo.android.sdk.universal.editor.events.note.UpdateExcerptEvent
import com.vallezo.android.sdk.universal.editor.events.note.UpdateQuoteShapeEvent
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.onPageChangedEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoteApiSubscriber : BaseApiSubscriber() {

    /**
     * Public wrapper around the onPageChangedEvent extension. The goto-annotation, goto-excerpt
     * and insert-images handlers call it before starting their action, so the page-change notice
     * is posted first.
     */
    fun notifyPageChanged() {
        editorBundle.onPageChangedEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivateShapeHandlerEvent(event: ActivateShapeHandlerEvent) {
        // Forwards the user provider, provider name and shape type from the event unchanged; the
        // event carries no other inputs to the action.
        ActivateShapeHandlerAction(editorBundle, event.userProvider, event.providerName, event.shapeType)
                .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdaptiveColorThemeEvent(event: AdaptiveColorThemeEvent) {
        AdaptiveColorThemeAction(editorBundle)
                .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddCommandEvent(event: AddCommandEvent) {
        // Only refreshes the undo and redo counts. Unlike the undo and redo handlers, it leaves
        // isUndoing and isRedoing untouched.
        editorBundle.uiBundle.commandDataInfo.updateCount(event.undoCount, event.redoCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEraseTypeEvent(event: ChangeEraseTypeEvent) {
        // Passes an explicit erase type together with the active provider.
        // onStartEraseHandlerEvent builds the same action with only userProvider named, so there
        // the erase type falls back to the action's default parameter.
        StartEraseAction(editorBundle, event.eraseType, event.activeUserProvider)
                .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEraserWidth(event: ChangeEraserWidthEvent) {
        // The width is forwarded as the event carries it; no range check happens in this handler.
        ChangeEraserWidthAction(editorBundle, event.eraserWidth)
                .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangePenArgsEvent(event: ChangePenArgsEvent) {
        // Applies a complete penArgs object at once. onChangeShapeTypeEvent reuses this action
        // with arguments looked up per shape type.
        ChangePenArgsAction(editorBundle, event.penArgs).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeShapeTypeEvent(event: ChangeShapeTypeEvent) {
        // Reads the pen-argument option that MMKVNote keeps for the new shape type and takes its
        // current value. Changing shape type therefore applies that type's stored arguments
        // through the same ChangePenArgsAction, instead of only switching the type.
        val args = MMKVNote.getPenArgsOption(event.shapeType).get()
        ChangePenArgsAction(editorBundle, args)
                .execute()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStrokeAlphaFactorEvent(event: ChangeStrokeAlphaFactorEvent) {
        // Each stroke-parameter handler from here down to the stroke-width one forwards a single
        // event field to its own action unchanged. Neither clamping nor validation happens in this
        // class.
        ChangeStrokeAlphaFactorAction(editorBundle, event.factor).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStrokeColorEvent(event: ChangeStrokeColorEvent) {
        ChangeStrokeColorAction(editorBundle, event.strokeColor).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStrokePressureSensitivityEvent(event: ChangeStrokePressureSensitivityEvent) {
        ChangeStrokePressureSensitivityAction(editorBundle, event.sensitivity).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStrokeSmoothLevelEvent(event: ChangeStrokeSmoothLevelEvent) {
        ChangeStrokeSmoothLevelAction(editorBundle, event.smoothLevel).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStrokeVelocityAmplifierEvent(event: ChangeStrokeVelocityAmplifierEvent) {
        ChangeStrokeVelocityAmplifierAction(editorBundle, event.amplifier).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStrokeVelocityIgnoreThresholdEvent(event: ChangeStrokeVelocityIgnoreThresholdEvent) {
        ChangeStrokeVelocityIgnoreThresholdAction(editorBundle, event.threshold).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStrokeVelocityLowerBoundEvent(event: ChangeStrokeVelocityLowerBoundEvent) {
        ChangeStrokeVelocityLowerBoundAction(editorBundle, event.lower).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStrokeVelocitySensitivityEvent(event: ChangeStrokeVelocitySensitivityEvent) {
        ChangeStrokeVelocitySensitivityAction(editorBundle, event.sensitivity).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStrokeVelocityUpperBoundEvent(event: ChangeStrokeVelocityUpperBoundEvent) {
        ChangeStrokeVelocityUpperBoundAction(editorBundle, event.upper).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStrokeWidthEvent(event: ChangeStrokeWidthEvent) {
        ChangeStrokeWidthAction(editorBundle, event.strokeWidth).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeSubShapeTypeEvent(event: ChangeSubShapeTypeEvent) {
        ChangeSubShapeAction(editorBundle, event.shapeType)
                .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTouchModeEvent(event: ChangeTouchModeEvent) {
        // Changes the touch mode directly on the handler manager. No action object is created, so
        // nothing is built or subscribed.
        editorBundle.handlerManager().updateTouchMode(event.newTouchMode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearCacheEvent(event: ClearCacheEvent) {
        // Delegates to the safeClearAllSliceCache extension on the bundle; the event carries no
        // arguments.
        editorBundle.safeClearAllSliceCache()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearRenderResultEvent(event: ClearRenderResultEvent) {
        // The return inside run is a non-local return, because run is inline. When
        // visibleBoxList() is null or empty, the handler exits before any Observable is created,
        // and the chain below only ever sees a non-empty list.
        val visibleBoxList = editorBundle.visibleBoxList().run {
            if (isNullOrEmpty()) return else this
        }
        // Each visible box first goes through EnsureNotePageAction, and each value that action
        // emits is wrapped in a ClearNotePageRenderResultRequest for the note bundle. For example,
        // three visible boxes lead to three ensure actions and then three clear requests. Because
        // flatMap is used, the requests may be submitted in a different order from the boxes.
        Observable.fromIterable(visibleBoxList)
                .flatMap { EnsureNotePageAction(editorBundle, it).build() }
                .map { ClearNotePageRenderResultRequest(editorBundle.noteBundle(), it) }
                .flatMap {
                    // Submission goes through the submitRequestToNote extension, and the outer
                    // subscribe() starts the whole chain. Nothing is built or sent until that
                    // subscribe call.
                    editorBundle.submitRequestToNote(it)
                }.subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateAudioShapeEvent(event: CreateAudioShapeEvent) {
        // addToCmdStack is passed through, so the event decides whether the new audio shape goes
        // onto the command stack.
        CreateAudioShapeAction(editorBundle, event.audioInfoBean, event.addToCmdStack).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteExcerptByModelEvent(event: DeleteExcerptByModelEvent) {
        // The quit-excerpt-selection event is posted before the delete action runs, so the request
        // to leave selection comes first. The same order is used in onDeleteExcerptEvent.
        editorBundle.postEvent(QuitExcerptSelectionEvent(false))

        // Deletes by a list of excerpt info beans rather than by a hit-tested shape.
        DeleteExcerptByModelAction(editorBundle, event.excerptInfoBeanList).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteExcerptEvent(event: DeleteExcerptEvent) {
        editorBundle.postEvent(QuitExcerptSelectionEvent(false))

        // Deletes the excerpt that the event hit-tested. The flag passed to
        // QuitExcerptSelectionEvent above is false in both delete handlers.
        DeleteExcerptAction(editorBundle, event.hitTestShape).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteQuoteEvent(event: DeleteQuoteEvent) {
        // A quote delete needs both the hit-tested virtual page and the hit-tested shape from the
        // event.
        DeleteQuoteAction(editorBundle, event.hitTestVirtualPage, event.hitTestShape).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDumpDisplayInfoEvent(event: DumpDisplayInfoEvent) {
        // Writes one warning-level line tagged with toSimpleNameString(). The line joins the
        // render manager's display debug string and the virtual doc view info's debug string with
        // a comma.
        Debug.w(toSimpleNameString(), "${editorBundle.renderManager().getDisplayDebugString()}, ${editorBundle.virtualDocViewInfo().toDebugString()}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoAnnotationShapeEvent(event: GotoAnnotationShapeEvent) {
        // The page-change notice is posted before navigation starts, matching
        // onGotoExcerptShapeEvent.
        notifyPageChanged()
        GotoShapeByAnnotationAction(editorBundle, event.infoBean).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoExcerptShapeEvent(event: GotoExcerptShapeEvent) {
        notifyPageChanged()
        // Navigates using the excerpt info bean rather than an id.
        GotoShapeByExcerptAction(editorBundle, event.excerptInfoBean).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoQuoteEvent(event: GotoQuoteEvent) {
        // Quote and source navigation share GotoShapeAction; only the id taken from the event
        // differs (quoteId here, sourceId below).
        GotoShapeAction(editorBundle, event.quoteId).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoSourceEvent(event: GotoSourceEvent) {
        GotoShapeAction(editorBundle, event.sourceId).execute()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleImageDropEvent(event: HandleImageDropEvent) {
        // Passes the raw drop event and isFromSameEditor. The multi-image variant below receives
        // no such flag.
        HandleImageDropAction(editorBundle, event.event, event.isFromSameEditor).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleMultiImageDropEvent(event: HandleMultiImageDropEvent) {
        HandleMultiImageDropAction(editorBundle, event.event).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideQuoteIndicatorEvent(event: HideQuoteIndicatorEvent) {
        HideQuoteIndicatorAction(editorBundle, event.removedExcerptCollectionList).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertImagesEvent(event: InsertImagesEvent) {
        // notifyPageChanged runs before the image shapes are created from the event's URI list.
        notifyPageChanged()

        CreateImageShapeAction(editorBundle, event.uriList).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertLinkEvent(event: InsertLinkEvent) {
        // The link shape is placed at the event's start point.
        CreateLinkShapeAction(editorBundle, event.linkBean, event.startPoint).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertShapesEvent(event: InsertShapesEvent) {
        // autoSelect is handed to InsertShapesAction itself. Tag insertion below handles
        // autoSelect in this class instead.
        InsertShapesAction(editorBundle, event.shapes, event.startPoint, event.autoSelect)
                .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertTagEvent(event: InsertTagEvent) {
        // Uses build() rather than execute() so the emitted shape list can be chained. The
        // doOnNextIf step takes the event's autoSelect as its predicate and passes each emitted
        // List<Shape> to postTransformShapes, which posts a StartTransformEvent. The trailing
        // subscribe() starts the chain.
        CreateTagShapeAction(editorBundle, event.tagBean, event.startPoint)
                .build()
                .doOnNextIf<_, List<Shape>>({ event.autoSelect }) { list -> postTransformShapes(this, list) }
                .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInvalidateEvent(event: InvalidateEvent) {
        // Asks the render manager to invalidate directly, with no action.
        editorBundle.renderManager().invalidate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoveToNextShapeRegionEvent(event: MoveToNextShapeRegionEvent) {
        // true selects the next shape region; onMoveToPrevShapeRegionEvent passes false to the
        // same action.
        MoveToShapeRegionAction(editorBundle, true)
                .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoveToOriginEvent(event: MoveToOriginEvent) {
        // MoveToOriginAction takes only the bundle.
        MoveToOriginAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoveToPrevShapeRegionEvent(event: MoveToPrevShapeRegionEvent) {
        MoveToShapeRegionAction(editorBundle, false)
                .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageUnloadedEvent(event: PageUnloadedEvent) {
        // Page ids are taken from the event once and used both for the delete and for clearing the
        // counts.
        val pageIdList = event.pageIdList
        // Deletes the stashed shapes of the current document (docId()) for the unloaded pages.
        DeleteStashShapeAction(editorBundle, editorBundle.docId(), pageIdList)
                .build()
                .doFinally {
                    // doFinally runs when the chain completes, errors or is disposed. The stash
                    // counts raised in onStashShapeEvent are therefore cleared for these pages
                    // even if the delete fails.
                    clearPageStashCounts(this, pageIdList)
                }.subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedoCommandEvent(event: RedoCommandEvent) {
        // The redo-in-progress flag is cleared before the counts are updated from the event.
        // onUndoCommandEvent follows the same order with isUndoing.
        editorBundle.uiBundle.commandDataInfo.isRedoing = false
        editorBundle.uiBundle.commandDataInfo.updateCount(event.undoCount, event.redoCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedrawNoteEvent(event: RedrawNoteEvent) {
        RedrawNoteAction(editorBundle)
                .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestoreUserProviderEvent(event: RestoreUserProviderEvent) {
        // Restores the user provider on the shape handler manager; the event supplies no
        // arguments.
        editorBundle.shapeHandlerManager().restoreUserProvider()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveExcerptCollectionEvent(event: SaveExcerptCollectionEvent) {
        // These excerpt actions take their args as a property rather than as a constructor
        // argument. The also block therefore assigns event.args before execute() is called on the
        // same instance.
        SaveExcerptCollectionAction(editorBundle).also {
            it.args = event.args
        }.execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveRectExcerptEvent(event: SaveRectExcerptEvent) {
        SaveRectExcerptAction(editorBundle).also {
            // Same pattern as above: args must be set before execute() for the rect excerpt.
            it.args = event.args
        }.execute()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveTextExcerptEvent(event: SaveTextExcerptEvent) {
        SaveTextExcerptAction(editorBundle).also {
            // Same pattern for text excerpts; args come straight from the event.
            it.args = event.args
        }.execute()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowTapeShapeOverlayEvent(event: ShowTapeShapeOverlayEvent) {
        // The show flag both shows and hides all tape-shape overlays through one action.
        ShowAllTapeShapeOverlayAction(editorBundle, event.show)
                .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartDrawingShapeEvent(event: StartDrawingShapeEvent) {
        // The start-handler events from here on switch the editor into a mode by running one
        // action built from the bundle alone, or with a user provider where one is given.
        StartDrawingShapeAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartEraseHandlerEvent(event: StartEraseHandlerEvent) {
        // Only userProvider is named, so every other constructor parameter keeps its default.
        StartEraseAction(editorBundle, userProvider = event.userProvider)
                .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartExcerptHandlerEvent(event: StartExcerptHandlerEvent) {
        StartExcerptAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartLaserShapeDrawingEvent(event: StartLaserShapeDrawingEvent) {
        // Laser drawing uses its own action, separate from StartDrawingShapeAction.
        StartDrawingLaserShapeAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartNoteReplicatorEvent(event: StartNoteReplicatorEvent) {
        //sync document
        val checkArgs = NoteCloudSyncCheckArgs().apply {
            // checkConfig is turned off for this sync check.
            checkConfig = false
        }
        val startReplicatorBean = StartReplicatorBean().apply {
            // syncAll is false, so only the listed documents are synced.
            syncAll = false
            // toMutableList copies the event's ids into a new list owned by the bean. For example,
            // an event with two ids gives a syncDocIdList holding exactly those two.
            syncDocIdList = event.docIdList.toMutableList()
        }
        // with(OnyxErrorHandler) brings subscribeWithErrorHandler into scope for the chain below.
        with(OnyxErrorHandler) {
            // Saving the document comes first; DocSyncMapper starts the sync only when the save
            // emits. If the save errors, the mapper is never called and the error reaches
            // subscribeWithErrorHandler.
            SaveDocumentAction(editorBundle).build()
                    .flatMap(DocSyncMapper(startReplicatorBean, checkArgs))
                    .subscribeWithErrorHandler()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartSelectionHandlerEvent(event: StartSelectionHandlerEvent) {
        StartSelectionAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartTextInputHandlerEvent(event: StartTextInputHandlerEvent) {
        StartTextInputAction(editorBundle).also {
            // The insert point is set only when the event carries one; otherwise the action keeps
            // whatever it had.
            event.insertPoint?.let { point ->
                it.setInsertPoint(point)
            }
            // The text is always passed on. showInitInputText is derived from it through the base
            // isNotBlank extension, so it is true only when that check passes.
            it.setTextToInsert(event.inputText)
            it.showInitInputText = event.inputText.isNotBlank()
            // editForAll and the provider to switch to are copied from the event before execute()
            // runs.
            it.editForAll = event.editForAll
            it.setSwitchToUserProvider(event.userProvider)
        }.execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartTextSelectionHandlerEvent(event: StartTextSelectionHandlerEvent) {
        StartTextSelectionAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartTransformEvent(event: StartTransformEvent) {
        // Starts the transform with the event's bean. This is also the event that
        // postTransformShapes posts after a tag insert.
        StartTransformHandlerAction(editorBundle, event.transformBean).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartUniversalShapeDrawingEvent(event: StartUniversalShapeDrawingEvent) {
        // Universal shape drawing starts with the user provider carried by the event.
        StartUniversalShapeAction(editorBundle, event.userProvider).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStashShapeEvent(event: StashShapeEvent) {
        // The stash counts are raised before the stash action is even built. The returned list of
        // pages is captured once here and used by the predicate and by the save step below.
        val stashPageList = editorBundle.uiBundle.noteInfo.addPageStashShapeCount(event.list)
        // The stash action's observable is chained so the affected pages can be saved after the
        // stash emits.
        StashShapeAction(editorBundle, event.list)
                .build()
                .flatMapIf<_, StashShapeAction> ({ stashPageList.isNotEmpty() }) {
                    // The predicate is checked against the list captured above.
                    // SaveNotePagesAction is requested only when addPageStashShapeCount returned
                    // at least one page; nothing re-reads the counts at this point.
                    SaveNotePagesAction(editorBundle, stashPageList).build()
                }
                .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryCorrectShapePageEvent(event: TryCorrectShapePageEvent) {
        // Runs the shape-page correction action with no event data.
        CorrectShapePageAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryRestorePageOrderEvent(event: TryRestorePageOrderEvent) {
        // Runs the page-order restore action with no event data.
        TryRestorePageOrderAction(editorBundle).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUndoCommandEvent(event: UndoCommandEvent) {
        // The undo-in-progress flag is cleared, and then the counts are updated from the event,
        // mirroring onRedoCommandEvent.
        editorBundle.uiBundle.commandDataInfo.isUndoing = false
        editorBundle.uiBundle.commandDataInfo.updateCount(event.undoCount, event.redoCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateExcerptEvent(event: UpdateExcerptEvent) {
        // UpdateExcerptAction takes a list, so the single bean from the event is wrapped in a
        // one-element list.
        UpdateExcerptAction(editorBundle, listOf(event.excerptInfoBean)).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateQuoteShapeEvent(event: UpdateQuoteShapeEvent) {
        // Quote updates pass the event's args object straight to the action.
        UpdateQuoteAction(editorBundle, event.args).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateVirtualDocViewInfoEvent(event: UpdateVirtualDocViewInfoEvent) {
        // Subscribes to the Observable returned by postVirtualDocViewInfo; its emitted values are
        // not used.
        editorBundle.postVirtualDocViewInfo()
                .subscribe()
    }

    companion object {
        /**
         * Public helper used after tag insertion. It selects all the given shapes by posting a
         * StartTransformEvent through the bundle rather than calling the transform action
         * directly.
         */
        fun postTransformShapes(subscriber: NoteApiSubscriber, shapes: List<Shape>) {
            // The bean carries the shapes, selection type 2 and selectAll true.
            val bean = ShapeTransformBean()
                    .setTransformShapes(shapes)
                    .setSelectionType(2)
                    .setSelectAll(true)
            // The event is posted on the subscriber's own bundle, so onStartTransformEvent handles
            // it wherever this subscriber receives that bus's events.
            subscriber.editorBundle.postEvent(StartTransformEvent(bean))
        }

        private fun clearPageStashCounts(subscriber: NoteApiSubscriber, pageIdList: List<String>) {
            // Clears the stash counts for the given page ids; onPageUnloadedEvent calls this from
            // doFinally.
            subscriber.editorBundle.uiBundle.noteInfo.clearPageStashCount(pageIdList)
        }
    }

    /**
     * An RxJava Function used in flatMap after the document save. It holds the replicator bean and
     * check args fixed at construction, so every save emission starts a sync with the same
     * arguments. As a nested class, not an inner one, it keeps no reference to the subscriber.
     */
    class DocSyncMapper(private val bean: StartReplicatorBean, private val args: NoteCloudSyncCheckArgs)
        : Function<SaveDocumentAction, ObservableSource<out StartNoteDocSyncAction>> {
        override fun apply(it: SaveDocumentAction): ObservableSource<out StartNoteDocSyncAction> {
            // The emitted SaveDocumentAction is only passed along; the result depends solely on
            // the stored bean and args.
            return startDocSync(it)
        }

        private fun startDocSync(it: SaveDocumentAction): ObservableSource<out StartNoteDocSyncAction> {
            // Builds a new StartNoteDocSyncAction on each call and returns its Observable, so each
            // emission of the save leads to a separate sync request.
            return StartNoteDocSyncAction(bean, args).build()
        }

    }
}
