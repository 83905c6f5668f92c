/*
 * Sends one incremental command from the input to the active recognizer. It then records the ids
 * the recognizer returned for the input's shape ids in output.itemIdMap.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.data.constant.HWRCommand
import com.vallezo.android.sdk.hwr.utils.HWRStrokeUtils
import io.reactivex.rxjava3.core.Observable

class HWRIncrementalCommandAction(bundle: HWRBundle, var input: HWRInput) : HWRBaseAction<HWROutput>(bundle) {
    /**
     * Only IMPORT, ADD_STROKE and REPLACE assign this. Other commands leave it as it was, which is
     * empty on a new instance.
     */
    var itemIds: Array<String> = arrayOf()

    override fun create(): Observable<HWROutput> =
            createObservable().map { execCommand() }

    fun execCommand(): HWROutput {
        val activeRecognizer = bundle.recognizerManager.activeRecognizer
        // UNDO, REDO and ERASE return nothing that is kept, and any other command does nothing.
        when (input.command) {
            HWRCommand.IMPORT -> itemIds = activeRecognizer.onImport(input)
            HWRCommand.ADD_STROKE -> itemIds = activeRecognizer.onAddStroke(input)
            HWRCommand.UNDO -> activeRecognizer.onUndo(input)
            HWRCommand.REDO -> activeRecognizer.onRedo(input)
            HWRCommand.ERASE -> activeRecognizer.onErase(input)
            HWRCommand.REPLACE -> itemIds = activeRecognizer.onReplace(input)
            else -> {}
        }
        // This runs for every command, so for commands that yield no ids it gets whatever itemIds
        // currently holds.
        HWRStrokeUtils.fillItemIdMap(input.shapeIds.toTypedArray(), itemIds, output.itemIdMap)
        return output
    }

}
