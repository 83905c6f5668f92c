/*
 * Exports recognition results from the active recognizer. The recognizer must first be in an open
 * state. Candidate shape args are then mapped through the inverse of the input's point matrix.
 * onSuccess copies the export result and the input's source shapes into output. The recognizer is
 * cleared in onFinally whether the export succeeded or failed.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.hwr.data.bean.HWRConvertBean
import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.data.constant.HWRLifecycle
import io.reactivex.rxjava3.core.Observable

class HWRExportAction(bundle: HWRBundle, var input: HWRInput) : HWRBaseAction<HWROutput>(bundle) {

    /**
     * This is filled by exportAndTransform and read later in onSuccess. It stays null if the
     * export never ran.
     */
    var convertBean: HWRConvertBean? = null

    override fun create(): Observable<HWROutput> =
            createObservable()
                    .map { checkRecognizerOpen() }
                    .map { exportAndTransform() }

    fun exportAndTransform(): HWROutput {
        convertBean = bundle.recognizerManager.activeRecognizer.export(input)
        // No transform is applied when pointMatrix is empty, meaning null or identity. Otherwise
        // each candidate's shape args get the inverted matrix, and the inverse is computed once
        // per candidate.
        if (!isEmpty(input.pointMatrix)) {
            convertBean?.candidates?.forEach {
                it.shapeArgs.applyMatrix(invertMatrix(input.pointMatrix))
            }
        }
        return output
    }

    fun checkRecognizerOpen(): HWROutput {
        bundle.recognizerManager.activeRecognizer.let { exportRecognizer ->
            if (exportRecognizer.lifecycle() < HWRLifecycle.OPENED || exportRecognizer.lifecycle() > HWRLifecycle.CLEARED) {
                throw HWRException.of("Recognizer not Open")
            }
        }
        return output
    }

    override fun onFinally() {
        // The clear runs before the base onFinally. It also runs after a failed check, so a later
        // export starts from a cleared recognizer.
        bundle.recognizerManager.activeRecognizer.clear()
        super.onFinally()
    }

    override fun onSuccess() {
        output.apply {
            result = convertBean
            sourceShapes.addAll(input.sourceShapes)
        }
    }

}
