/*
 * Shows the dialog that matches the selection's link type and carries out the user's choice from
 * it. create() moves to the main UI scheduler before the dialog is built and shown. Each dialog
 * builder wires its click listener to a handler that first dismisses the dialog and then sends an
 * email, opens a URL or jumps to a page. A page jump in a reflow document goes ahead only when the
 * selection's start position is valid.
 */
package com.vallezo.galaxy.booxreader.read.action.link

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.net.Uri

import com.vallezo.android.sdk.base.extension.getLocationOnScreen
import com.vallezo.android.sdk.base.extension.openUriView
import com.vallezo.android.sdk.base.extension.startActivitySafely
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.position.GotoContentPageIdAction
import com.vallezo.android.sdk.universal.editor.extension.editorView
import com.vallezo.android.sdk.universal.editor.extension.isReflowDoc
import com.vallezo.galaxy.booxreader.read.view.dialog.EmailLinkDialog
import com.vallezo.galaxy.booxreader.read.view.dialog.LinkDialog
import com.vallezo.galaxy.booxreader.read.view.dialog.NetworkLinkDialog
import com.vallezo.galaxy.booxreader.read.view.dialog.PageLinkDialog

import io.reactivex.rxjava3.core.Observable

/**
 * 选区所在文本被识别为超链时展示对应类型弹窗，并响应跳转/打开动作。
 */
class ShowLinkDialogAction(editorBundle: EditorBundle,
                           val selection: ReaderSelection,
                           val pointF: PointF): RxBaseAppAction<ShowLinkDialogAction>(editorBundle) {

    /**
     * 构建 Observable 链：切换主线程并触发链接弹窗展示。
     */
    override fun create(): Observable<ShowLinkDialogAction> {
        // The action emits itself. Showing the dialog is a side effect of doOnNext, and emission
        // still goes on when no dialog appears.
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .doOnNext { showDialog() }
    }

    /**
     * linkType -> 创建对应弹窗并绑定跳转/外链回调。
     */
    private fun showDialog() {
        // Without an activity no dialog can be built, so the method returns and shows nothing.
        val activity = activity ?: return
        var dialog: LinkDialog? = null
        // Any link type other than 2, 1 or 6 leaves dialog null. The later safe calls then neither
        // position nor show anything.
        when (selection.linkType()) {
            2 -> dialog = createPageDialog(activity)
            1 -> dialog = createNetworkDialog(activity)
            6 -> dialog = createEmailDialog(activity)
        }

        val editorView = editorBundle.editorView()
        if (editorView != null) {
            // Index 1 of the reader view's screen location is passed as readerViewTop. For
            // example, a location of [0, 120] gives 120.
            dialog?.readerViewTop = editorView.getLocationOnScreen()[1]
        }
        dialog?.show()
    }

    /**
     * 判定弹窗用的选区起点是否对 reflow 文档来说仍然是有效位置。
     */
    private fun isPositionValid(): Boolean {
        // Only reflow documents are checked. Every other document counts as valid.
        return if (editorBundle.isReflowDoc()) {
            val position = selection.selectionRange().startPosition
            position.isValid()
        } else {
            true
        }
    }

    /**
     * 构造邮箱弹窗，点击时触发发信流程。
     */
    private fun createEmailDialog(activity: Activity): EmailLinkDialog {
        val dialog = EmailLinkDialog(activity, selection, pointF)
        dialog.setOnClickListener { _ -> sendEmail(dialog) }
        return dialog
    }

    /**
     * 构造网页弹窗，点击时触发 URI 打开流程。
     */
    private fun createNetworkDialog(activity: Activity): NetworkLinkDialog {
        val dialog = NetworkLinkDialog(activity, selection, pointF)
        dialog.setOnClickListener { _ -> openUrl(dialog) }
        return dialog
    }

    /**
     * 构造页码跳转弹窗，点击时触发页面 ID 跳转。
     */
    private fun createPageDialog(activity: Activity): PageLinkDialog {
        val dialog = PageLinkDialog(activity, selection, pointF)
        dialog.setOnClickListener { _ ->
            gotoPage(dialog)
        }
        return dialog
    }

    /**
     * 调用系统邮件应用发送邮件，无可处理的应用时提示用户。
     */
    private fun sendEmail(dialog: LinkDialog) {
        dialog.dismiss()
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // The dialog's text is parsed as the SENDTO URI. resolveActivity then checks that some
        // installed app can handle it before it is started.
        emailIntent.setData(Uri.parse(dialog.text))
        if (emailIntent.resolveActivity(appContext.packageManager) != null) {
            appContext.startActivitySafely(emailIntent)
        } else {
            ToastUtils.show(com.vallezo.android.sdk.ui.R.string.email_open_error)
        }
    }

    /**
     * 打开外部 URL，失败时提示用户。
     */
    private fun openUrl(dialog: LinkDialog) {
        dialog.dismiss()
        // openUriView reports failure by returning false, and that case shows the error toast.
        // This path uses the selection's text, not the dialog's text.
        if (!selection.text().openUriView()) {
            ToastUtils.show(com.vallezo.android.sdk.universal.R.string.url_open_error)
        }
    }

    /**
     * 将阅读器跳转到链接页码对应的内容位置。
     */
    private fun gotoPage(dialog: LinkDialog) {
        dialog.dismiss()
        // With an invalid position the dialog is still dismissed, but no navigation happens.
        if (isPositionValid()) {
            val startPosition = selection.selectionRange().startPosition
            // The start position is handed to the goto action as its string form and runs at once
            // through execute().
            GotoContentPageIdAction(editorBundle, startPosition.asString()).execute()
        }
    }
}
