/*
 * Runs one recognition pass and hands its candidates to a converter chosen by content type. On
 * subscription it first stores cluster info on the shared hwrBundle, then prepares the engine,
 * exports the recognition output and switches to mainUIScheduler before touching convertContext.
 * convertContext is shared state: IGNORED at that point ends the flow after recognition, while any
 * other state becomes CONVERTING, with the candidates stored before a converter is built. The
 * action always emits itself at the end.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

import com.couchbase.lite.internal.utils.JSONUtils
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.hwr.action.HWRExportAction
import com.vallezo.android.sdk.hwr.data.bean.HWRCandidate
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.utils.HWRLogUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.bean.HWRConvertContext
import com.vallezo.android.sdk.universal.editor.bean.HWRRecognizeState

import io.reactivex.rxjava3.core.Observable

class StartHWRRecognitionAction(
    editorBundle: EditorBundle,
    private val hwrInput: HWRInput,
    private val convertContext: HWRConvertContext,
) : RxBaseAppAction<StartHWRRecognitionAction>(editorBundle) {

    private val hwrBundle = editorBundle.aiBundle.hwrBundle

    override fun create(): Observable<StartHWRRecognitionAction> {
        // Starting from just(Unit) defers applyClusterInfo to subscription time instead of running
        // it when create is called.
        return Observable.just(Unit).map {
            applyClusterInfo()
        }.flatMap {
            HWRPrepareAction(editorBundle, hwrInput).build()
        }.flatMap {
            HWRExportAction(hwrBundle, hwrInput).build()
        }.observeOn(mainUIScheduler).flatMap {
            handleRecognitionResult(it)
        }.map {
            this
        }
    }

    private fun handleRecognitionResult(hwrOutput: HWROutput): Observable<StartHWRRecognitionAction> {
        HWRLogUtils.d(StartHWRRecognitionAction::class.java, "onRecResult: " + JSONUtils.toJSON(hwrOutput.result?.candidates))
        if (convertContext.recognizeState == HWRRecognizeState.IGNORED) {
            HWRLogUtils.d(StartHWRRecognitionAction::class.java, "ignored, abort after recognize")
            return Observable.just(this)
        }
        convertContext.recognizeState = HWRRecognizeState.CONVERTING
        // A null result or null candidates becomes an empty list, so converters never receive
        // null.
        val candidates: List<HWRCandidate> = hwrOutput.result?.candidates ?: ArrayList()
        convertContext.candidates = candidates
        // Matching is exact on the string; any other content type emits at once, with the state
        // left at CONVERTING.
        return when(hwrInput.contentType) {
            "Shape" -> {
                HWRDiagramConvertAction(editorBundle, convertContext, hwrInput)
                    .build().map { this }
            }
            "Gesture" -> {
                HWRGestureConvertAction(editorBundle, convertContext)
                    .build().map { this }
            }
            else -> {
                Observable.just(this)
            }
        }
    }

    private fun applyClusterInfo(): HWRBundle {
        // A null clusterInfo is replaced with a default ClusterInfo, so hwrBundle never holds null
        // here.
        hwrBundle.clusterInfo = clusterInfo ?: ClusterInfo()
        return hwrBundle
    }
}
