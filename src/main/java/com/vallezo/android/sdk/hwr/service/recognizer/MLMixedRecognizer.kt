/*
 * Runs up to three ML Kit digital ink recognizers (text, gesture and drawing) on the same strokes
 * and merges their output into one candidate list. open creates a model and client only for each
 * flag enabled on its input. export runs the enabled recognizers and appends their candidates in a
 * fixed order. close releases only the clients that open created, judged by the stored openInput
 * flags. The lateinit fields stay unset for disabled flags, so reading one whose flag was off at
 * open throws.
 */
package com.vallezo.android.sdk.hwr.service.recognizer

import com.google.mlkit.vision.digitalink.DigitalInkRecognition
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions
import com.google.mlkit.vision.digitalink.Ink
import com.google.mlkit.vision.digitalink.RecognitionCandidate
import com.google.mlkit.vision.digitalink.RecognitionContext
import com.google.mlkit.vision.digitalink.RecognitionResult
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.hwr.data.bean.HWRCandidate
import com.vallezo.android.sdk.hwr.data.bean.HWRConvertBean
import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.constant.HWRLifecycle
import com.vallezo.android.sdk.hwr.service.comparator.CandidateSort
import com.vallezo.android.sdk.hwr.service.manager.MLModelManager
import com.vallezo.android.sdk.hwr.service.predictor.MLShapePredictor
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import com.vallezo.android.sdk.hwr.utils.MLUtils
import javax.inject.Inject

/**
 * Machine learning recognizer, supports text, gesture and shape recognition on one input.
 */
class MLMixedRecognizer @Inject constructor() : MLBaseRecognizer() {

    /**
     * The fields are paired: each model is assigned together with the client built from it. Both
     * stay unassigned unless the matching flag was enabled at open.
     */
    lateinit var textModel: DigitalInkRecognitionModel
    lateinit var textRecognizer: DigitalInkRecognizer
    lateinit var gestureModel: DigitalInkRecognitionModel
    lateinit var gestureRecognizer: DigitalInkRecognizer
    lateinit var drawModel: DigitalInkRecognitionModel
    lateinit var drawRecognizer: DigitalInkRecognizer

    // the context is accepted but not passed to the recognizer
    fun recognizeCandidates(
        recognizer: DigitalInkRecognizer,
        ink: Ink,
        context: RecognitionContext?
    ): List<RecognitionCandidate> {
        // recognize starts an asynchronous task, and execute returns its result, so this call
        // blocks until recognition finishes.
        val task = recognizer.recognize(ink)
        val results = (MLModelManager.execute(task) as RecognitionResult)
        return results.candidates
    }

    /**
     * Close and release resources.
     */
    override fun close() {
        // Returns early once the lifecycle has reached CLOSED, so close can run twice without
        // harm.
        if (lifecycle >= HWRLifecycle.CLOSED) return
        if (lifecycle != HWRLifecycle.CLEARED) clear()
        // The flags come from openInput, the same input that decided which clients open created,
        // so no unassigned lateinit field is touched here.
        if (openInput.isTextEnable) {
            textRecognizer.close()
        }
        if (openInput.isGestureEnable) {
            gestureRecognizer.close()
        }
        if (openInput.isShapeEnable) {
            drawRecognizer.close()
        }
        lifecycle = HWRLifecycle.CLOSED
    }

    /**
     * Recognize the candidate results from the [HWRInput]
     * - [HWRInput.pointerEvents] are required.
     * @throws HWRException If an error occurs.
     * @return [HWRConvertBean]
     */
    override fun export(input: HWRInput): HWRConvertBean {
        // The lifecycle is set to PROCESSING even when the early return below fires.
        lifecycle = HWRLifecycle.PROCESSING
        // Empty input gives a bean with an empty label, its type taken from the input, and it
        // skips the idle toggle and the publication.
        if (input.pointerEvents.isEmpty()) {
            return HWRConvertBean().apply {
                type = input.contentType
                label = ""
            }
        }
        idle = false
        try {
            val ink = MLUtils.getInk(input = input)
            val preContext = MLUtils.getPreContext(input = input)
            val candidates = mutableListOf<HWRCandidate>()
            var resultCandidates: MutableList<HWRCandidate> = candidates
            // These flags come from this call's input; enabling one that was off at open reads an
            // unassigned recognizer, and the catch rethrows the error as HWRException.
            if (input.isTextEnable) {
                val textCandidates =
                    recognizeCandidates(textRecognizer, ink, preContext)
                // Text candidates come first, each with all of the input's pointer events. For
                // example, 3 text and then 2 gesture results give a list of 5 in that order.
                textCandidates.forEach { candidate ->
                    candidates.add(
                        candidateToCandidate(
                            contentType = "Text",
                            candidate = candidate.text,
                            pointerEvents = input.pointerEvents
                        )
                    )
                }
            }
            // Gesture results are appended after the text ones; without shape, that order is the
            // final order.
            if (input.isGestureEnable) {
                val gestureCandidates =
                    recognizeCandidates(gestureRecognizer, ink, preContext)
                gestureCandidates.forEach { candidate ->
                    candidates.add(
                        candidateToCandidate(
                            contentType = "Gesture",
                            candidate = candidate.text,
                            pointerEvents = input.pointerEvents
                        )
                    )
                }
            }
            if (input.isShapeEnable) {
                // The drawing recognizer gets ink without timing and no pre-context, unlike the
                // text and gesture recognizers.
                val timelessInk = MLUtils.getTimelessInk(
                    points = input.pointerEvents
                )
                val drawCandidates =
                    recognizeCandidates(drawRecognizer, timelessInk, null)
                val inputLabels = drawCandidates.map { it.text }
                HWRDataUtils.saveToDebugFile(receiver = input)
                // preHandle input pointerEvents
                val inputPoints = MLUtils.preHandleInputPoints(
                    pointerEvents = input.pointerEvents
                )
                // use points to predict shape types
                val predictions = MLShapePredictor.predict(
                    objectTypes = inputLabels,
                    pointerEvents = inputPoints
                )
                // Each prediction adds a "Shape" candidate with its own points to the same list
                // that already holds any text and gesture candidates.
                predictions.forEach { prediction ->
                    candidates.add(
                        candidateToCandidate(
                            contentType = "Shape",
                            candidate = prediction.shape,
                            pointerEvents = prediction.points
                        )
                    )
                }
                // combine multiple candidates and set a sequence
                val recognizedPoints = HWRDataUtils.toTouchPointList(
                    receiver = input.pointerEvents
                )
                // The sort sees every candidate collected so far, not only the shapes. In the
                // example, 2 predictions would make 7 candidates to rank against the original
                // touch points.
                val sortedCandidates = CandidateSort.compareAndSort(
                    candidates = candidates,
                    originPoints = recognizedPoints
                )
                Debug.d(
                    this::class.java.name, "shape candidates: " +
                            sortedCandidates.map { it.shapeType }
                )
                resultCandidates = sortedCandidates
            }
            // The type is always "Mixed", whatever content type the input carries.
            return HWRConvertBean().apply {
                type = "Mixed"
                this.candidates = resultCandidates
                optimize(convertBean = this, input = input)
            }
        } catch (e: Throwable) {
            // Every failure, including an uninitialized recognizer, surfaces as HWRException.
            throw HWRException.of(e, "Convert Error")
        } finally {
            // In the finally block, so idle is restored and the notice published even when
            // recognition throws.
            idle = true
            idleStatePublishObservable.onNext("Switch to Idle State")
        }
    }

    /**
     * Prepare recognition model objects.
     * @param input [HWRInput]
     */
    override fun open(input: HWRInput) {
        // These flags later decide which clients close releases.
        openInput = input
        if (input.isTextEnable) {
            val textResource = HWRResource().apply {
                // No engineType is set here; the selection rests on the content type and language.
                contentType = "Text"
                lang = input.lang
            }
            textModel = MLModelManager.selectModel(resource = textResource)
            textRecognizer = DigitalInkRecognition.getClient(
                DigitalInkRecognizerOptions.builder(textModel).build()
            )
        }
        if (input.isGestureEnable) {
            val resource = HWRResource().apply {
                // The gesture model is chosen with the input's language, the same as for text.
                contentType = "Gesture"
                lang = input.lang
            }
            gestureModel = MLModelManager.selectModel(resource = resource)
            gestureRecognizer = DigitalInkRecognition.getClient(
                DigitalInkRecognizerOptions.builder(gestureModel).build()
            )
        }
        if (input.isShapeEnable) {
            val resource = HWRResource().apply {
                // Shape recognition uses the "Drawing" content type when picking its model.
                contentType = "Drawing"
                lang = input.lang
            }
            drawModel = MLModelManager.selectModel(resource = resource)
            drawRecognizer = DigitalInkRecognition.getClient(
                DigitalInkRecognizerOptions.builder(drawModel).build()
            )
        }
        // The lifecycle becomes OPENED even when no flag is enabled and no client was created.
        lifecycle = HWRLifecycle.OPENED
    }
}
