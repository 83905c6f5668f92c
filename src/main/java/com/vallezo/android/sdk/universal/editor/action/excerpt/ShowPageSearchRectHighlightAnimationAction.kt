/*
 * Waits 500 ms, switches to the main UI scheduler, then plays a highlight animation over a page's
 * search-result rectangles by building a nested ShowRectHighlightAnimationAction. Each rectangle
 * becomes its own one-item group. A null or empty rect list makes the action emit itself at once,
 * with no animation.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.bean.NoteSearchBean
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class ShowPageSearchRectHighlightAnimationAction(editorBundle: EditorBundle, private val searchBean: NoteSearchBean) : RxBaseAppAction<ShowPageSearchRectHighlightAnimationAction>(editorBundle) {

    override fun create(): Observable<ShowPageSearchRectHighlightAnimationAction> {
        return Observable.just(true)
            .delay(500, TimeUnit.MILLISECONDS)
            .observeOn(mainUIScheduler)
            .flatMap {
                showRectHighlight()
            }
    }

    private fun showRectHighlight(): Observable<ShowPageSearchRectHighlightAnimationAction> {
        val rectList = searchBean.getPageRectList()
        if (rectList.isNullOrEmpty()) {
            return Observable.just(this)
        }
        // A missing page id is passed as an empty string.
        val action = ShowRectHighlightAnimationAction(editorBundle, searchBean.pageId.orEmpty(), rectList.map {
            listOf(it)
        }).apply {
            rendererKey += pageId
        }
        run {
            // The action's groups already hold these same rect objects, so any in-place change
            // made by expand reaches the animation. The amount is twice the stroke width, so a 3
            // px stroke gives 6.
            rectList.forEach {
                it.expand(action.strokePaint.strokeWidth * 2)
            }
        }
        // Emits this action once the nested action's build emits.
        return action.build().map { this }
    }
}
