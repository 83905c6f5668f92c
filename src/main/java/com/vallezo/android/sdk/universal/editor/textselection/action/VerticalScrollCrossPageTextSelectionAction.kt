/*
 * Auto-scrolls the document while a text-selection touch sits in the top or bottom region, then
 * extends the selection, moving it onto the previous or next page when the touch lies outside the
 * hit box. create runs the steps strictly in sequence: scrollByRegion scrolls the box manager and
 * syncs, renders and posts the new view info on the main thread; updateCrossPageType classifies
 * the touch; selectByCrossPageType runs the matching selector actions; and the highlight is
 * invalidated on the main thread. scrollDelta and crossPageType are written by earlier steps and
 * read by later ones, so that order must be kept.
 */
package com.vallezo.android.sdk.universal.editor.textselection.action

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.R
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.bean.CrossScreenArgs
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.isInBottomRegion
import com.vallezo.android.sdk.universal.editor.extension.isInTopRegion
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.collectVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.updateVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class VerticalScrollCrossPageTextSelectionAction(private val selectionManager: TextSelectionManager,
                                                 private val touchData: TouchData) : RxBaseAppAction<VerticalScrollCrossPageTextSelectionAction>(selectionManager.editorBundle) {
    /**
     * Set anew by each scrollByRegion call: minus scrollStep in the top region, plus scrollStep in
     * the bottom region, otherwise 0.
     */
    private var scrollDelta = 0F
    /**
     * Written by updateCrossPageType and read by selectByCrossPageType, isReverseCrossPage and
     * hitCrossPageAndSelect, so it must be set before any of them run.
     */
    private var crossPageType: CrossPageType = CrossPageType.None

    companion object {
        /**
         * Read once from a dimension resource for the class, this is how far a single run of the
         * action scrolls.
         */
        private val scrollStep: Float = ResManager.getDimens(R.dimen.dp_2).toFloat()
    }

    /**
     * Each flatMap or map waits for the previous step's emission, and the action finally emits
     * itself.
     */
    override fun create(): Observable<VerticalScrollCrossPageTextSelectionAction> {
        return Observable.just(this)
            .flatMap { scrollByRegion() }
            .map{ updateCrossPageType() }
            .flatMap { selectByCrossPageType() }
            .observeOn(AndroidSchedulers.mainThread())
            .map { selectionManager.textSelectionHighlightManager.invalidate() }
            .map{ this }
    }


    private fun crossNextPage() : Observable<*> {
        TextSelectionLogUtils.d(VerticalScrollCrossPageTextSelectionAction::class.java){
            "crossNextPage ${isReverseCrossPage()}"
        }
        // The manager is told about the page change before either branch runs.
        selectionManager.onCrossPageChanged()
        // When the manager reports a reverse crossing for NextPage, the selection goes straight to
        // the new page; otherwise the current page is first selected to its end.
        return if (isReverseCrossPage()) {
            hitCrossPageAndSelect()
        } else {
            TextSelectToPageEndAction(selectionManager, touchData).build().flatMap { _ ->
                hitCrossPageAndSelect()
            }
        }
    }

    private fun crossPrevPage() : Observable<*>{
        TextSelectionLogUtils.d(VerticalScrollCrossPageTextSelectionAction::class.java){
            "crossPrevPage ${isReverseCrossPage()}"
        }
        selectionManager.onCrossPageChanged()
        // Mirrors crossNextPage, but the non-reverse branch first selects to the start of the
        // current page.
        return if (isReverseCrossPage()) {
            hitCrossPageAndSelect()
        } else {
            TextSelectToPageStartAction(selectionManager, touchData).build().flatMap { _ ->
                hitCrossPageAndSelect()
            }
        }
    }

    /**
     * No page change, so only the selector for the current page runs.
     */
    private fun scrollInCurrentPage() : Observable<*>{
        TextSelectionLogUtils.d(VerticalScrollCrossPageTextSelectionAction::class.java){
            "scroll in current page"
        }
        return CurrentPageTextSelectorAction(selectionManager, touchData)
            .build()
    }

    private fun getStateInfo(): TextSelectionStateInfo = selectionManager.stateInfo

    private fun isReverseCrossPage(): Boolean = selectionManager.isReverseCrossPage(crossPageType)

    private fun renderScrollingBoxes(virtualDocViewInfo: VirtualDocViewInfo) {
        editorBundle.renderManager().displayScrollingBoxList(editorBundle, virtualDocViewInfo.visibleBoxInfoList)
    }

    private fun hitCrossPageAndSelect(): Observable<*> {
        // Built from the crossPageType decided in updateCrossPageType.
        val crossScreenArgs = CrossScreenArgs(selectionManager, crossPageType, touchData)
        return HitCrossPageAndUpdateInfoAction(crossScreenArgs)
            .build().flatMap { _ ->
                CurrentPageTextSelectorAction(selectionManager, touchData)
                    .build()
            }
    }

    private fun selectByCrossPageType() : Observable<*> {
        return when (crossPageType) {
            CrossPageType.NextPage -> crossNextPage()
            CrossPageType.PrevPage -> crossPrevPage()
            CrossPageType.None -> scrollInCurrentPage()
        }
    }

    private fun updateCrossPageType(){
        // A missing hit box or visible rect counts as outside.
        val isInternalPoint = getStateInfo().hitBoxInfo?.visibleRect?.let { rect ->
            val point = touchData.touchPoint.toPointF()
            rect.contains(point.x, point.y)
        } ?: false
        // Being inside the hit box wins over the edge regions: a touch in the top region but
        // inside the box gives None.
        this.crossPageType = when {
            isInternalPoint -> CrossPageType.None
            selectionManager.isInTopRegion(touchData) -> CrossPageType.PrevPage
            selectionManager.isInBottomRegion(touchData) -> CrossPageType.NextPage
            else -> CrossPageType.None
        }
    }

    // Re-finds the hit box after the scroll and shifts the selection by how far its top moved.
    private fun syncHitBoxAndScroll(it: VirtualDocViewInfo){
        // The new view info is stored before the hit box is looked up in it.
        editorBundle.updateVirtualDocViewInfo(it);
        // Read before updateHitBoxInfo replaces the hit box; 0 when there is none.
        val topBefore = getStateInfo().hitBoxInfo?.visibleRect?.top ?: 0f;
        val boxInfo = it.visibleBoxInfoList.firstOrNull {
            it.id == getStateInfo().hitBoxInfo?.id
        }
        // If the hit box id is not among the visible boxes, the hit box stays as it was and the
        // shift below works out to 0.
        if (boxInfo != null) {
            touchData.boxInfo = boxInfo;
            selectionManager.updateHitBoxInfo(boxInfo, CrossPageType.None)
        }else {
            TextSelectionLogUtils.d(VerticalScrollCrossPageTextSelectionAction::class.java) {
                "updateHitBoxInfo error";
            };
        }
        val topAfter = getStateInfo().hitBoxInfo?.visibleRect?.top ?: 0f;
        // Example: a top of 400 before and 396 after calls verticalScroll(-4), keeping the
        // selection aligned with the moved box.
        selectionManager.verticalScroll(topAfter - topBefore)
    }

    private fun scrollByRegion() : Observable<*> {
        // The top region is checked first, so a touch matching both regions scrolls up.
        this.scrollDelta = when {
            selectionManager.isInTopRegion(touchData) -> -scrollStep
            selectionManager.isInBottomRegion(touchData) -> scrollStep
            else -> 0F
        }

        // The scroll and collection run inside the core observable, and the collected view info is
        // emitted downstream.
        return editorBundle.createCoreObservable {
            val workBundle = editorBundle.workBundle;
            workBundle.obtainBoxManager().scrollBy(0F, scrollDelta);
            workBundle.collectVirtualDocViewInfo();
        }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
            syncHitBoxAndScroll(it)
        }.doOnNext {
            renderScrollingBoxes(it)
        }.doOnNext {
            editorBundle.postEvent(VirtualDocViewInfoEvent(it))
        }
    }
}
