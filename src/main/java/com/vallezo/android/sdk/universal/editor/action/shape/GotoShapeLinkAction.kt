/*
 * Opens a shape link on the main UI scheduler according to its key. A URL key opens a viewing
 * activity, a NOTE key posts a HitTestLinkNoteEvent, a DOCUMENT key opens a stored file, and any
 * other key does nothing. The stream emits this action once, after openLink has run.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.extension.openFile
import com.vallezo.android.sdk.base.extension.preAppendUrlScheme
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.extension.startActivitySafely
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.note.HitTestLinkNoteEvent
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import io.reactivex.rxjava3.core.Observable
import onyx.org.apache.commons.io.FilenameUtils

class GotoShapeLinkAction(
        editorBundle: EditorBundle,
        private var linkBean: ShapeLinkBean): RxBaseAppAction<GotoShapeLinkAction>(editorBundle) {

    @SuppressLint("CheckResult")
    override fun create(): Observable<GotoShapeLinkAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext { openLink() }
            .map { this }
    }

    private fun openLink() {
        // Keys match exactly, so a null or unlisted key has no effect, AUDIO included.
        when(linkBean.key) {
            "URL" -> openUrl(linkBean)
            "NOTE" -> editorBundle.postEvent(HitTestLinkNoteEvent(linkBean))
            "DOCUMENT" -> openDocument(linkBean)
        }
    }

    private fun openUrl(linkBean: ShapeLinkBean) {
        // A null value becomes an empty string, so an intent is still built and started.
        val url = (linkBean.value ?: "").preAppendUrlScheme()
        // FLAG_ACTIVITY_NEW_TASK is required by Android to start an activity from a context that
        // is not an Activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_ACTIVITY_LAUNCH_ADJACENT asks for the target activity to open beside the current
        // one in split-screen mode, which exists from API 24 (N) onward.
        if (isApiLevelAbove(Build.VERSION_CODES.N)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)
        }
        appContext.startActivitySafely(intent)
    }

    private fun openDocument(linkBean: ShapeLinkBean) {
        val docBean = linkBean.docBean ?: return
        // Only the file name is kept, so a stored path of a/b/report.pdf gives report.pdf, which
        // is then resolved under the app resource data folder. A null path ends the method.
        val docFileName = FilenameUtils.getName(docBean.path?.safelyGetStr() ?: return)
        // A link with no documentId falls back to the id of the note currently open in the editor.
        val documentId = docBean.documentId ?: editorBundle.noteBundle().noteDoc.documentUniqueId
        val filePath = ResourcePaths.appResourceDataFilePath(documentId, docFileName).toAbsolutePath().toString()
        if (!FileUtils.fileExist(filePath)) {
            return
        }
        appContext.openFile(filePath)
    }
}
