/*
 * Hit-tests the page a touch has crossed into, records it as the manager's hit box, and runs a
 * selection on it. If the hit-tested box has no `contentInfo`, the action emits itself and changes
 * nothing. On a reverse crossing, the page being reversed is removed first, using the state's
 * current hit-box id and the new box id. Then the hit box is updated and `touchData.boxInfo` is
 * replaced. `selectOnCrossPage` chooses the selection arguments and writes the cross-page result
 * back to the manager.
 */
package com.vallezo.android.sdk.universal.editor.textselection.action

import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SelectOnScreenAction
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.bean.CrossScreenArgs
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.extension.getCrossPageOffset
import com.vallezo.android.sdk.universal.editor.extension.ensureHitBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.ensureHitTestBoxInfo
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager

import io.reactivex.rxjava3.core.Observable

class HitCrossPageAndUpdateInfoAction : RxBaseAppAction<HitCrossPageAndUpdateInfoAction>{

    private val textSelectionManager: TextSelectionManager
    private val touchData: TouchData
    private val crossScreenArgs: CrossScreenArgs

    constructor(args: CrossScreenArgs): super(args.textSelectionManager.editorBundle) {
        this.crossScreenArgs = args
        this.textSelectionManager = args.textSelectionManager
        this.touchData = args.touchData
    }

    fun getArgs() = crossScreenArgs


    fun currentStateInfo() : TextSelectionStateInfo {
        return textSelectionManager.stateInfo
    }

    override fun create(): Observable<HitCrossPageAndUpdateInfoAction> {
        return Observable
            .just(this)
            .flatMap { hitTestAndUpdateInfo() }
    }

    private fun hitTestAndUpdateInfo(): Observable<HitCrossPageAndUpdateInfoAction> {
        // The cross-page type is passed so the hit test can look at the page in the crossing
        // direction.
        val info = textSelectionManager.ensureHitTestBoxInfo(touchData, crossScreenArgs.crossPageType)
        if (info.contentInfo == null) {
            return Observable.just(this)
        }
        if (isReverseCrossPage()) {
            // The current hit-box id is read here, before `updateHitBoxInfo` below runs.
            textSelectionManager.removeBeReversedPage(currentStateInfo().ensureHitBoxInfo().id, info.id)
        }
        textSelectionManager.updateHitBoxInfo(info, crossScreenArgs.crossPageType)
        // This `TouchData` is the instance held by the caller's `CrossScreenArgs`. Later actions
        // on the same touch, such as `CurrentPageTextSelectorAction` in
        // `CrossPageTextSelectorAction`, therefore see the new box.
        touchData.boxInfo = info
        return Observable.just(this)
            .flatMap { selectOnCrossPage() }
            .map { this }
    }

    private fun isReverseCrossPage() : Boolean {
        return textSelectionManager.isReverseCrossPage(crossScreenArgs.crossPageType)
    }

    /**
     * The branches are checked in order, so a non-zero cross-page offset wins whatever the type.
     * For example, offset 0 with `NextPage` uses the reverse-to-current-end arguments. Any other
     * type falls back to the cross-hit arguments.
     */
    private fun selectOnCrossPage() : Observable<Any?> {
        val args: SelectOnScreenArgs
        // Without a cross-page offset, select back to the current page's end (next page) or start (previous page)
        args = when {
            currentStateInfo().getCrossPageOffset() != 0 -> {
                textSelectionManager.createCrossHitPageInfoArgs(touchData)
            }
            crossScreenArgs.crossPageType == CrossPageType.NextPage -> {
                textSelectionManager.createReverseToCurrentEndPositionArgs(touchData)
            }
            crossScreenArgs.crossPageType == CrossPageType.PrevPage -> {
                textSelectionManager.createReverseToCurrentStartPositionArgs(touchData)
            }
            else -> {
                textSelectionManager.createCrossHitPageInfoArgs(touchData)
            }
        }
        // Each selection result is written to the manager, and the map emits `Unit`. The caller's
        // own map turns that back into this action.
        return SelectOnScreenAction(editorBundle, args).build().map {
            updateCrossPageInfo(it.getPageSelectionInfo())
        }
    }

    private fun updateCrossPageInfo(selectionInfo: PageSelectionInfo) {
        textSelectionManager.updateCrossPageInfo(selectionInfo, touchData)
    }

}
