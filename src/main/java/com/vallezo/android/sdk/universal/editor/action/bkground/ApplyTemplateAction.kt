/*
 * Applies a cover template and a paper template to the open note, then refreshes the editor's
 * display. create runs the template steps in order on the note scheduler (cover, paper, then
 * document default) and switches to the main UI scheduler to clear slice caches, optionally go to
 * the current page and update the page background, display, and post the virtual document view
 * info. pageIndex is shared between the cover and paper steps. The cover step can move it forward
 * so that the paper step still reaches the intended page. Each step emits the action itself so the
 * steps can be chained.
 */
package com.vallezo.android.sdk.universal.editor.action.bkground

import com.vallezo.android.sdk.base.extension.doOnNextIfTrue
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.replicator.note.bean.ApplyTemplateInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllSliceCache
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.thumbnail.SaveThumbnailAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.UpdateThumbnailOrientationAction
import com.vallezo.android.sdk.universal.editor.extension.currentPageIndex
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.request.page.GotoPageRequest

import io.reactivex.rxjava3.core.Observable

class ApplyTemplateAction(editorBundle: EditorBundle, applyTemplateInfo: ApplyTemplateInfo) : RxBaseAppAction<ApplyTemplateAction>(editorBundle) {

    private var applyTemplateInfo = applyTemplateInfo
    /**
     * Captured when the action is built, before any cover page is added, so it can differ from the
     * current page index read later by gotoCurrentPage.
     */
    private var pageIndex = editorBundle.currentPageIndex()

    override fun create(): Observable<ApplyTemplateAction> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map {
                    prepareAction()
                }.flatMap {
                    applyCoverTemplate()
                }.flatMap {
                    applyPaperTemplate()
                }.flatMap {
                    applyDocDefaultTemplate()
                }.observeOn(mainUIScheduler)
                .doOnNext {
                    editorBundle.safeClearAllSliceCache()
                }.flatMapIf(predicate = {
                    shouldApplyToAllPages()
                }, trueFunction = {
                    gotoCurrentPage()
                }).flatMapIf(predicate = {
                    editorBundle.getUiFeature().supportPageBackground()
                }, trueFunction = {
                    updateRenderBackground()
                }).flatMap {
                    display()
                }.flatMap {
                    editorBundle.postVirtualDocViewInfo()
                }.map {
                    this
                }
    }

    private fun applyCoverTemplate(): Observable<ApplyTemplateAction> {
        // With no cover template, the whole cover step is skipped, including the thumbnail
        // refresh.
        val coverTemplateBean = applyTemplateInfo.coverTemplateJsonBean ?: return Observable.just(this)
        val coverPage = editorBundle.workBundle.virtualPolicy.getCoverPage()
        val coverPageId = coverPage?.config?.pageId
        // A null or empty cover page id means the document has no cover yet, so a cover page is
        // added. Otherwise the template replaces the one on the existing cover page.
        val observable = if (coverPageId.isNullOrEmpty()) {
            AddCoverPageTemplateAction(editorBundle, coverTemplateBean)
                    .build()
                    .doOnNextIfTrue {
                        // Moved forward after a cover page is added so that the paper step looks
                        // up the same page as before the cover was inserted.
                        pageIndex++
                    }
        } else {
            ModifyPagesTemplateAction(editorBundle, coverTemplateBean, arrayListOf(coverPageId)).build()
        }
        // Built outside the chain so that its orientation can be read by the next step after it
        // has run.
        val action = SaveThumbnailAction(editorBundle)
        return observable.flatMap {
            action.build()
        }.flatMap {
            UpdateThumbnailOrientationAction(editorBundle, action.orientation).build()
        }.map {
            this
        }
    }

    private fun applyPaperTemplate(): Observable<ApplyTemplateAction> {
        val paperTemplateJsonBean = applyTemplateInfo.paperTemplateJsonBean ?: return Observable.just(this)
        val pageIds = mutableListOf<String>()
        // In single-page mode only the page at pageIndex is targeted. If that page is the cover,
        // pageIds stays empty but ModifyPagesTemplateAction is still built with it.
        if (!applyTemplateInfo.applyAllPaper) {
            val virtualPage = editorBundle.workBundle.virtualPolicy.getVirtualPage(pageIndex)
            val pageId = virtualPage?.config?.pageId ?: return Observable.just(this)
            if (!editorBundle.workBundle.virtualPolicy.isCoverPage(pageId)) {
                pageIds.add(pageId)
            }
        } else {
            // Collects every non-null page except the cover. For example, with five virtual pages
            // and the cover at index 0, four ids are collected.
            for (i in 0 until editorBundle.workBundle.virtualPolicy.getVirtualPageCount()) {
                val virtualPage = editorBundle.workBundle.virtualPolicy.getVirtualPage(i)
                virtualPage ?: continue
                if (!editorBundle.workBundle.virtualPolicy.isCoverPage(virtualPage.config.pageId)) {
                    pageIds.add(virtualPage.config.pageId)
                }
            }
        }
        return ModifyPagesTemplateAction(editorBundle, paperTemplateJsonBean, pageIds)
                .build().map {
                    this
                }
    }

    // Nothing needs preparing before the templates are applied.
    private fun prepareAction() {
    }

    private fun gotoCurrentPage(): Observable<ApplyTemplateAction> {
        return submitRequestToCore(GotoPageRequest(editorBundle.workBundle, editorBundle.currentPageIndex())).map {
            this
        }
    }

    private fun shouldApplyToAllPages(): Boolean {
        return applyTemplateInfo.applyAllPaper && editorBundle.getUiFeature().supportMultiPage()
    }

    private fun applyDocDefaultTemplate(): Observable<ApplyTemplateAction> {
        // The document's default template changes only when the paper template is applied to all
        // pages, so pages added later match it.
        return if (applyTemplateInfo.paperTemplateJsonBean != null && applyTemplateInfo.applyAllPaper)
            ModifyDocDefaultTemplateAction(editorBundle, applyTemplateInfo.paperTemplateJsonBean)
                    .build().map {
                        this
                    }
        else Observable.just(this)
    }

    private fun updateRenderBackground(): Observable<ApplyTemplateAction> {
        // Filled in on the core observable and read by the later steps, which run after it has
        // been set. setBackground is called even when it is null.
        var geoLayout: GeoLayout? = null
        return createCoreObservable {
            geoLayout = editorBundle.workBundle.virtualPolicy.loadGeoLayoutBackground()
        }.doOnNext {
            geoLayout?.clearMargins()
        }.doOnNext {
            editorBundle.renderManager().setBackground(geoLayout)
        }.flatMapIf(predicate = {
            geoLayout != null
        }, trueFunction = {
            applyBackgroundLayout(geoLayout)
        }).map {
            this
        }
    }

    private fun applyBackgroundLayout(geoLayout: GeoLayout?): Observable<*> {
        geoLayout ?: return Observable.just(this)
        return Observable.just(geoLayout).observeOn(editorBundle.noteScheduler()).doOnNext {
            // A JSON round trip gives the shader wrapper its own GeoLayout instance, separate from
            // the one passed to the render manager. This step runs on the note scheduler and then
            // returns to the main UI scheduler.
            val json = JSONUtils.toJson(geoLayout)
            editorBundle.noteBundle().geoLayoutShaderWrapper.geoLayout = JSONUtils.parseObject(json, GeoLayout::class.java)
        }.observeOn(mainUIScheduler)
    }
}
