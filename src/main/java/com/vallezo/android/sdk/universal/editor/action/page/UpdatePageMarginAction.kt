/*
 * Applies a page-margin change to the open document as one ordered Rx chain, then tidies up the
 * margin template files it replaced. create() runs the steps in sequence, each returning this so
 * the next can follow: collect old template ids, save the new template file, submit the margin
 * update to the core, reload and rescale the layout, then refresh shapes, cache and display. After
 * that it persists doc options, the thumbnail and doc info, deletes the collected old template
 * files and shows a toast. templateResourceIds is the shared state: it is filled at the first step
 * and read only at the deletion step.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.genericshape.GeoLayoutMargin
import com.vallezo.android.sdk.geometry.data.MarginStyle
import com.vallezo.android.sdk.replicator.note.db.model.PageMarginConfig
import com.vallezo.android.sdk.replicator.note.db.model.TemplateModel
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllNoteSliceCache
import com.vallezo.android.sdk.universal.editor.action.extension.saveDocInfo
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.shape.UpdateCrossPageShapesByMarginAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.SaveThumbnailAction
import com.vallezo.android.sdk.universal.editor.data.PageMarginArgs
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.request.ReloadBoxManagerWithSettingsRequest
import com.vallezo.android.sdk.universal.editor.request.ScaleToPageRequest
import com.vallezo.android.sdk.universal.editor.request.page.UpdatePageMarginRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class UpdatePageMarginAction(
    editorBundle: EditorBundle,
    args: PageMarginArgs
) :
    RxBaseAppAction<UpdatePageMarginAction>(editorBundle) {

    /**
     * Exposed as a public property and passed unchanged to the request, the cross-page shape
     * action and the config save.
     */
    val marginArgs: PageMarginArgs = args

    // storage affected margin templateResourceId
    val templateResourceIds: MutableSet<String> = mutableSetOf()

    /**
     * Ids must be read before submitPageMarginUpdate, since that request changes the pages' margin
     * styles; the old files are removed only after the save steps have run.
     */
    override fun create(): Observable<UpdatePageMarginAction> {
        return Observable.just(this)
            .flatMap { collectMarginTemplateIds() }
            .flatMap { saveMarginTemplateIfNeeded(marginArgs) }
            .flatMap { submitPageMarginUpdate() }
            .flatMap { reloadBoxManager() }
            .flatMap { scaleToPage() }
            .flatMap { UpdateCrossPageShapesByMarginAction(editorBundle, marginArgs).build() }
            .flatMap { safeClearAllNoteSliceCache() }
            .flatMap { display() }
            .flatMap { saveMarginConfig(marginArgs) }
            .flatMap { SaveThumbnailAction(editorBundle).build() }
            .flatMap { saveDocInfo() }
            .flatMap { clearMarginTemplateFiles() }
            .map { showCompleteToast() }
    }

    /**
     * Collects nothing unless applyAll is set. The cover's id is added only when applyToCover is
     * also set, because the page loop skips cover pages. Pages with a null templateResourceId are
     * ignored. The set is returned inside the core observable and then mapped back to this.
     */
    fun collectMarginTemplateIds(): Observable<UpdatePageMarginAction>{
        return createCoreObservable{
            val policy = editorBundle.workBundle.virtualPolicy
            if (marginArgs.applyAll) {
                if (marginArgs.applyToCover) {
                    val coverPage = policy.getCoverPage()
                    val coverMarginStyle = coverPage?.box?.marginStyle
                    coverMarginStyle?.templateResourceId?.let { templateResourceIds.add(it) }
                }

                policy.getVirtualPageList().forEach {
                    if (!policy.isCoverPage(it.box.id)) {
                        it.box.marginStyle.templateResourceId?.let { templateResourceIds.add(it) }
                    }
                }
            }
            templateResourceIds
        }.map { this }
    }

    /**
     * A file that does not exist is skipped, so an id with no saved JSON is harmless.
     */
    fun deleteMarginTemplateFile(templateResourceId: String) {
        val file = TemplatePaths.appDocPageMarginTemplateJsonPath(editorBundle.docId(),templateResourceId).toFile()
        if (!file.exists()) return
        FileUtils.deleteFile(file)
    }

    /**
     * An empty set returns at once without switching threads.
     */
    fun clearMarginTemplateFiles(): Observable<UpdatePageMarginAction>{
        if (templateResourceIds.isEmpty()) return Observable.just(this)
        // Deletion runs on the io scheduler. The per-id stream passes through takeLastOne before
        // the chain returns to the UI scheduler and maps back to this.
        return Observable.just(this)
            .observeOn(Schedulers.io())
            .flatMap { Observable.fromIterable(templateResourceIds) }
            .doOnNext { deleteMarginTemplateFile(it) }
            .takeLastOne()
            .observeOn(mainUIScheduler)
            .map { this }
    }

    fun reloadBoxManager(): Observable<UpdatePageMarginAction> {
        return submitRequestToCore(ReloadBoxManagerWithSettingsRequest(editorBundle.workBundle))
            .map { this }
    }

    /**
     * applyToCover and applyAll are written to the doc options on every call. The margin style and
     * percent are stored, and autoApplyPageMargin is set, only when applyAll is true; otherwise
     * the previous pageMarginConfig is left as it was.
     */
    fun saveMarginConfig(args : PageMarginArgs): Observable<UpdatePageMarginAction> {
        return editorBundle.createCoreObservable{
            val config = it.docOptions
            config.applyMarginToCover = args.applyToCover
            config.applyMarginToAll = args.applyAll
            if (args.applyAll){
                config.autoApplyPageMargin = true
                config.pageMarginConfig = PageMarginConfig().also { config->
                    config.style = MarginStyle(args.marginColor,args.templateResource).also { style ->
                        style.templateSpace = args.templateSpace
                        style.templateResourceId = args.templateResourceId
                    }
                    config.margin = args.marginPercent
                }
            }
            this
        }
    }

    fun saveMarginTemplateIfNeeded(c: PageMarginArgs): Observable<UpdatePageMarginAction> {
        // Skips the file write when there is no template resource or marginPercent reports no
        // margin.
        if (c.templateResource.isNullOrEmpty() || !c.marginPercent.hasMargin()) return Observable.just(this)
        return Observable.just(this)
            .observeOn(Schedulers.io())
            .doOnNext { saveMarginTemplate(c) }
            .observeOn(mainUIScheduler)
    }

    fun scaleToPage(): Observable<UpdatePageMarginAction> {
        return submitRequestToCore(ScaleToPageRequest(editorBundle.workBundle))
            .map { this }
    }

    fun showCompleteToast() : UpdatePageMarginAction{
        if (marginArgs.applyAll){
            ToastUtils.show(R.string.all_page_margin_adjustments_complete)
        }
        return this
    }

    /**
     * Returns silently if the resource, its id or the loaded margin is null. Otherwise it updates
     * TemplateModel and writes the JSON to the same per-doc path that deleteMarginTemplateFile
     * removes.
     */
    fun saveMarginTemplate(args: PageMarginArgs) {
        val templateResource = args.templateResource ?: return
        val templateResourceId = args.templateResourceId ?: return
        val margin = GeoLayoutMargin.loadFromRes(templateResource) ?: return
        TemplateModel.updateMarginTemplate(margin)
        val savePath = TemplatePaths.appDocPageMarginTemplateJsonPath(editorBundle.docId(),templateResourceId).toFile()
        GeoLayoutMargin.saveToFile(margin,savePath)
    }

    fun submitPageMarginUpdate(): Observable<UpdatePageMarginAction> {
        return submitRequestToCore(UpdatePageMarginRequest(editorBundle.workBundle,marginArgs))
            .map { this }
    }

}
