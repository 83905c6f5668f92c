/*
 * Maps a handwriting resource's content type and language to an ML Kit digital-ink model, then
 * downloads, deletes or queries that model through RemoteModelManager. The three maps are filled
 * once in the init block and are read only by selectModel. Every RemoteModelManager call goes
 * through the execute extension, which makes it blocking, so callers must run off the main thread
 * and receive either the result or a thrown error directly.
 */
package com.vallezo.android.sdk.hwr.service.manager

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier
import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import java.util.concurrent.TimeUnit

object MLModelManager {

    val KEY_SHAPE = "Shape"
    val KEY_DRAW = "Draw"
    val KEY_EMOJI = "Emoji"

    // No language required
    val langUnrelatedModelMap = mutableMapOf<String, String>()

    // langTag to modelTag
    val textModelMap = mutableMapOf<String, String>()
    /**
     * Uses the same locale keys as textModelMap, but its values are gesture-model tags.
     */
    val gestureModelMap = mutableMapOf<String, String>()

    init {
        langUnrelatedModelMap[KEY_SHAPE] = "zxx-Zsym-x-shapes"
        langUnrelatedModelMap[KEY_DRAW] = "zxx-Zsym-x-autodraw"
        langUnrelatedModelMap[KEY_EMOJI] = "zxx-Zsye-x-emoji"
        textModelMap["zh_CN"] = "zh-Hani-CN"
        textModelMap["en_US"] = "en-US"
        gestureModelMap["zh_CN"] = "zh-Hani-CN-x-gesture"
        gestureModelMap["en_US"] = "en-US-x-gesture"
    }

    fun deleteModel(model: DigitalInkRecognitionModel) {
        RemoteModelManager.getInstance().deleteDownloadedModel(model).execute()
    }

    fun downloadModel(model: DigitalInkRecognitionModel) {
        RemoteModelManager.getInstance()
            .download(model, DownloadConditions.Builder().build())
            .execute()
    }

    /**
     * Tasks.await blocks for up to 60 seconds. It throws TimeoutException on timeout,
     * ExecutionException wrapping the task's failure, and IllegalStateException when called on the
     * main thread.
     */
    fun <T> Task<T>.execute(): T = Tasks.await(this, 60, TimeUnit.SECONDS)

    fun getDownloadedModels(): MutableList<DigitalInkRecognitionModel> {
        return RemoteModelManager.getInstance()
            .getDownloadedModels(DigitalInkRecognitionModel::class.java)
            .execute()
            .toMutableList()
    }

    fun isModelDownloaded(model: DigitalInkRecognitionModel): Boolean {
        return RemoteModelManager.getInstance().isModelDownloaded(model).execute()
    }

    /**
     * Each if compares the whole contentType string, so at most one branch sets modelTag. For Text
     * and Gesture the tag also depends on lang: Text with lang "en_US" gives "en-US", while
     * "en_GB" finds no entry and ends in the exception below.
     */
    fun selectModel(resource: HWRResource): DigitalInkRecognitionModel {
        var modelTag: String? = null
        if (resource.contentType == "Shape") {
            modelTag = langUnrelatedModelMap[KEY_DRAW]
        }
        if (resource.contentType == "Drawing") {
            modelTag = langUnrelatedModelMap[KEY_DRAW]
        }
        if (resource.contentType == "Emoji") {
            modelTag = langUnrelatedModelMap[KEY_EMOJI]
        }
        if (resource.contentType == "Text") {
            modelTag = textModelMap[resource.lang]
        }
        if (resource.contentType == "Gesture") {
            modelTag = gestureModelMap[resource.lang]
        }
        if (modelTag == null) {
            throw HWRException.of("Resource Not Found")
        }
        // fromLanguageTag returns null for a tag ML Kit does not know, and the !! turns that into
        // a NullPointerException rather than an HWRException.
        val modelIdentifier = DigitalInkRecognitionModelIdentifier.fromLanguageTag(modelTag)!!
        return DigitalInkRecognitionModel.builder(modelIdentifier).build()
    }

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("executeOfTask") fun <T> execute(receiver: Task<T>): T = receiver.execute()
}
