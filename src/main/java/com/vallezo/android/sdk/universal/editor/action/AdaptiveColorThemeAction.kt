/*
 * Computes a color theme for each PDF page in the virtual page list and stores it on that page.
 * applyColorThemeToPdfPages walks the virtual policy's pages and loads reader page info for each
 * PDF page by its page id. It passes that info to computePageColorTheme, which loads a page
 * thumbnail and maps its resource color to a theme value. The whole pass runs inside
 * createReaderObservable, and a success toast is shown on the Android main thread once it emits.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.base.data.ColorTheme
import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.reader.data.LoadReaderPageThumbnailArgs
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.reader.request.LoadReaderPageInfoRequest
import com.vallezo.android.sdk.reader.request.LoadReaderPageThumbnailRequest
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.createReaderObservable
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.ui.data.Templates

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class AdaptiveColorThemeAction(editorBundle: EditorBundle) : RxBaseAppAction<AdaptiveColorThemeAction>(editorBundle) {

    override fun create(): Observable<AdaptiveColorThemeAction> {
        // Each request's result is read right after execute(), so pages are handled one after
        // another before the action is emitted.
        return createReaderObservable {
            applyColorThemeToPdfPages()
            return@createReaderObservable this
        }   .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { ToastUtils.show(R.string.adaptive_color_theme_success) }
    }

    fun applyColorThemeToPdfPages() {
        editorBundle.workBundle.virtualPolicy.let { policy ->
            policy.getVirtualPageList().forEach { virtualPage ->
                if (ContentConstants.isPDF(virtualPage.config.contentType)) {
                    val request = LoadReaderPageInfoRequest(editorBundle.readerBundle()).apply {
                        path = virtualPage.config.contentPath
                        pageId = virtualPage.config.contentPageId
                        requestType = LoadReaderPageInfoRequest.RequestType.LOAD_PAGE_INFO_BY_PAGE_ID
                    }
                    request.execute()
                    val readerPageInfo = request.readerPageInfo
                    // The theme is written to the page config and then passed to updatePage, so
                    // the policy holds the change.
                    virtualPage.config.colorTheme = computePageColorTheme(readerPageInfo, readerPageInfo.pageIndex)
                    policy.updatePage(virtualPage)
                }
            }
        }
    }

    fun computePageColorTheme(pageInfo: ReaderPageInfo, pageIndex: Int): Int {
        val originalSize = Size(
            pageInfo.pageOriginSize.width().toInt(), pageInfo.pageOriginSize.height().toInt())
        // The thumbnail size is derived from the original page size, truncated to whole pixels by
        // toInt, and the default page thumbnail size from AppConfig.
        val thumbnailSize = BitmapUtils.getThumbnailSize(originalSize, AppConfig.DEFAULT_PAGE_THUMBNAIL_SIZE)
        val args = LoadReaderPageThumbnailArgs(pageInfo.path, pageIndex, thumbnailSize)
        val request = LoadReaderPageThumbnailRequest(editorBundle.workBundle.readerBundle, args)
        request.execute()
        // If no bitmap is produced, the method returns 0, and the caller still stores that 0 as
        // the page's theme.
        val bitmap = request.bitmap ?: return 0
        val color = Templates.loadResourceColor(bitmap)
        return ColorTheme.getThemeFromColor(color)
    }
}
