/*
 * Feeds the input's strokes to the active recognizer inside the action's observable chain. It
 * records which recognizer item ids belong to the input's shape ids. create maps each emission to
 * recognizeStrokes, which stores the returned ids in itemIds and fills the output's itemIdMap from
 * them.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.utils.HWRStrokeUtils
import io.reactivex.rxjava3.core.Observable

class HWRIncrementalImportAction(bundle: HWRBundle, var input: HWRInput) :
    HWRBaseAction<HWROutput>(bundle) {

    /**
     * Null until recognizeStrokes runs; after that it holds the ids returned by onAddStroke.
     */
    var itemIds: Array<String>? = null

    override fun create(): Observable<HWROutput> {
        return createObservable()
            .map { recognizeStrokes() }
    }

    fun recognizeStrokes(): HWROutput {
        itemIds = getBundle().getRecognizerManager().getActiveRecognizer().onAddStroke(this.input)
        // Shape ids and item ids are paired into output.itemIdMap.
        HWRStrokeUtils.fillItemIdMap(this.input.shapeIds.toTypedArray(), itemIds!!, output.itemIdMap)
        return getOutput()
    }

    override fun onSuccess() {
        output.outputType = 2
    }

}
