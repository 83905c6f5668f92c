/*
 * Runs ML Kit text recognition through one shared instance. process() opens a client when needed,
 * starts an asynchronous recognition of the image at the input's URI, and returns a fresh subject.
 * That subject later receives the converted result or the error. A lifecycle field tracks the
 * state across calls.
 */
package com.vallezo.android.sdk.ocr.core.recognizer

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.ocr.core.option.RecognizerOptionFactory
import com.vallezo.android.sdk.ocr.data.bean.OcrInput
import com.vallezo.android.sdk.ocr.data.bean.OcrOutput
import com.vallezo.android.sdk.ocr.data.constant.OcrException
import com.vallezo.android.sdk.ocr.data.constant.OcrLifecycle
import com.vallezo.android.sdk.ocr.utils.GoogleOcrUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

internal object GoogleTextRecognizer: TextRecognizer {

    lateinit var recognizer: com.google.mlkit.vision.text.TextRecognizer

    var resultSubject = PublishSubject.create<OcrOutput>()

    var lifecycleState = OcrLifecycle.CREATED

    override fun lifecycle(): OcrLifecycle {
        return lifecycleState
    }

    override fun ensureOpened(input: OcrInput) {
        // Only CREATED or CLOSED lead to a reopen. Once opened, the client keeps the language
        // options it was built with until close(), and a later input with another lang reuses it.
        if (listOf(OcrLifecycle.CREATED, OcrLifecycle.CLOSED).contains(lifecycleState)) {
            open(input)
        }
    }

    override fun open(input: OcrInput) {
        val options = RecognizerOptionFactory.create(input)
        recognizer = TextRecognition.getClient(options)
        lifecycleState = OcrLifecycle.OPENED
    }

    override fun onSuccess(output: OcrOutput) {
        lifecycleState = OcrLifecycle.IDLE
        resultSubject.onNext(output)
        resultSubject.onComplete()
    }

    override fun onError(e: OcrException) {
        lifecycleState = OcrLifecycle.IDLE
        resultSubject.onError(e)
    }

    override fun process(input: OcrInput): Observable<OcrOutput> {
        ensureOpened(input)
        lifecycleState = OcrLifecycle.PROCESSING
        // Each call gets a new subject because the previous one has already completed or errored.
        // PublishSubject replays nothing, so the caller must subscribe before the task finishes to
        // receive the result.
        resultSubject = PublishSubject.create<OcrOutput>()
        try {
            val image = InputImage.fromFilePath(ResManager.appContext, input.uri!!)
            recognizer.process(image)
                .addOnSuccessListener { text ->
                    val output = OcrOutput()
                    output.result = with(GoogleOcrUtils) { text.convert() }
                    onSuccess(output)
                }
                .addOnFailureListener { e -> onError(OcrException.of(e)) }
        } catch (e: Throwable) {
            // Covers synchronous failures such as a null uri or an unreadable file. The state
            // returns to IDLE before the failure is rethrown as an OcrException.
            lifecycleState = OcrLifecycle.IDLE
            throw OcrException.of(e)
        }
        return resultSubject
    }

    override fun close() {
        lifecycleState = OcrLifecycle.CLOSED
    }
}
