package com.vallezo.android.sdk.universal.editor.action.page

import android.net.Uri
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.replicator.note.db.model.TemplateModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.SaveUriToFileAction
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.ui.data.Templates
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Import images and convert them to a list of [TemplateModel] objects.
 *
 * This action takes a list of [Uri] representing image URIs and a document ID, and performs the following steps:
 * 1. Save the URIs to files.
 * 2. Convert the files to a list of [TemplateModel] objects.
 *
 * @param editorBundle The [EditorBundle] associated with the editor.
 * @param uriList The list of [Uri] representing image URIs.
 * @param documentId The document ID associated with the images.
 */
class ImportImagesAsTemplateModelsAction(
    editorBundle: EditorBundle,
    val uriList: List<Uri>,
    val documentId: String
) : RxBaseAppAction<List<TemplateModel>>(editorBundle) {

    /**
     * Files are saved first. Images are then decoded into templates on the IO sequence scheduler,
     * and the list is delivered on the main thread.
     */
    override fun create(): Observable<List<TemplateModel>> {
        return saveUrisToFiles()
            .observeOn(editorBundle.ioSequenceScheduler())
            .map { toTemplateModels(it.filePathList) }
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Convert a list of file paths to a list of [TemplateModel] objects.
     *
     * @param pathList The list of file paths references to the images.
     * @return A list of [TemplateModel] objects.
     */
    private fun toTemplateModels(pathList: List<String>): List<TemplateModel> {
        val list = mutableListOf<TemplateModel>()
        // With no paths this returns an empty list, so callers always get a list and never null.
        if (pathList.isEmpty()) {
            return list
        }
        // Builds one model per path, in path order, so three saved files give three templates.
        pathList.forEach { path ->
            list.add(Templates.createTemplateModeByDecodeImage(path))
        }
        return list
    }

    /**
     * Save the list of URIs to files.
     */
    private fun saveUrisToFiles(): Observable<SaveUriToFileAction> {
        return SaveUriToFileAction(editorBundle).apply {
            uriList = this@ImportImagesAsTemplateModelsAction.uriList.toMutableList()
            // Files go into this document's resource content directory, which is resolved to an
            // absolute path string.
            dir = ResourcePaths.appDocResourceContentDir(documentId).toAbsolutePath().toString()
        }.build()
    }
}
