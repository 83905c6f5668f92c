/*
 * Reacts to link, image and external-link events from the reader by showing dialogs, navigating,
 * or falling back to the tap binding. Link and image events are not handled directly; they go into
 * a DialogShowFilter, and only what the filter hands back reaches dispatchEvent and the matching
 * dialog action. Both dialog paths need a live activity and do nothing without one. Internal link
 * targets are opened by jumping to a content page id. A failed external link shows an error toast
 * and then re-posts the tap as a single-tap binding entry.
 */
package com.vallezo.galaxy.booxreader.read.handler

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.position.GotoContentPageIdAction
import com.vallezo.android.sdk.universal.editor.eventhandler.BaseEventHandler
import com.vallezo.android.sdk.universal.editor.events.app.GotoLinkPositionEvent
import com.vallezo.android.sdk.universal.editor.events.reader.DispatchExternalLinkClickEvent
import com.vallezo.android.sdk.universal.editor.events.reader.ShowLinkEvent
import com.vallezo.android.sdk.universal.editor.events.reader.ViewImageEvent
import com.vallezo.android.sdk.universal.editor.extension.editorView
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.galaxy.booxreader.read.action.doc.ShowImageDialogAction
import com.vallezo.galaxy.booxreader.read.action.link.ShowLinkDialogAction
import com.vallezo.galaxy.booxreader.read.event.SingleTapActionBindingEntryEvent
import com.vallezo.galaxy.booxreader.read.manager.GestureBindingManager
import com.vallezo.galaxy.booxreader.read.utils.DialogShowFilter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderPageDataEventHandler(editorBundle: EditorBundle) : BaseEventHandler(editorBundle) {

    // link and image events pass through the dialog filter before a dialog is shown.
    private val dialogFilter = DialogShowFilter { dispatchEvent(it) }

    /**
     * A null event, or any type other than these two, is ignored.
     */
    private fun dispatchEvent(event: Any?) {
        when (event) {
            is ShowLinkEvent -> showLinkDialog(event.selection, event.point)
            is ViewImageEvent -> showImageDialog(event)
        }
    }

    private fun showImageDialog(event: ViewImageEvent) {
        // Returns without showing anything when no activity is attached.
        val activity = editorBundle.uiBundle.activityHelper.activity ?: return
        ShowImageDialogAction(editorBundle, event.readerImage)
            .setActivityContext(activity)
            .execute()
    }

    private fun showLinkDialog(selection: ReaderSelection, pointF: TouchPoint) {
        val activity = editorBundle.uiBundle.activityHelper.activity ?: return
        // The dialog action takes a PointF, so the TouchPoint is converted here.
        ShowLinkDialogAction(editorBundle, selection, pointF.toPointF())
            .setActivityContext(activity)
            .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDispatchExternalLinkClickEvent(event: DispatchExternalLinkClickEvent) {
        // The toast comes before the view check, so it appears even when there is no editor view
        // to resolve the tap.
        ToastUtils.show(R.string.url_open_error)
        val view = editorBundle.editorView() ?: return
        // Looks up the gesture bound at the tapped coordinates. The tap then falls back to
        // whatever single-tap action is bound at that point.
        val tapEntry = GestureBindingManager.getTapEntry(view, event.point.x, event.point.y)
        editorBundle.postEvent(SingleTapActionBindingEntryEvent(tapEntry))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoLinkPositionEvent(event: GotoLinkPositionEvent) {
        // The link position is passed in string form, which the action treats as a content page
        // id.
        GotoContentPageIdAction(editorBundle, event.position.asString()).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowLinkEvent(event: ShowLinkEvent) {
        // The filter, not this method, decides when dispatchEvent runs for this event.
        dialogFilter.onNext(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViewImageEvent(event: ViewImageEvent) {
        // Images take the same filtered path as links.
        dialogFilter.onNext(event)
    }

}
