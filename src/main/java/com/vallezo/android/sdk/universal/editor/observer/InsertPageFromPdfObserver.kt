/*
 * Lets the user pick a PDF through the system content picker and turns that pick into an
 * insert-page request on the event bus. onCreate registers a GetContent launcher on
 * activityResultLauncher and subscribes this object to eventBus. An InsertPageFromPdfEvent stores
 * its args and opens the picker for application/pdf. The chosen Uri is written into those args as
 * templateUri and posted as an InsertPageEvent. onDestroy undoes both registrations, and the
 * AndroidX rule that launchers are registered before the owner is started is met by doing it in
 * onCreate.
 */
package com.vallezo.android.sdk.universal.editor.observer

import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.universal.editor.data.InsertPageArgs
import com.vallezo.android.sdk.universal.editor.events.app.InsertPageEvent
import com.vallezo.android.sdk.universal.editor.events.app.InsertPageFromPdfEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InsertPageFromPdfObserver: DefaultLifecycleObserver {

    /**
     * Both must be set before onCreate; a null reference there skips the launcher or the
     * subscription, and it stays skipped unless registerResultLauncher is called again.
     */
    var eventBus: EventBus? = null
    var activityResultLauncher: ActivityResultCaller? = null

    private var resultLauncher: ActivityResultLauncher<String>? = null

    /**
     * Replaced by each InsertPageFromPdfEvent and never cleared, so a later pick writes its
     * templateUri into the same object.
     */
    var insertPageArgs: InsertPageArgs? = null

    fun insertPageFromPdf(uri: Uri?) {
        // GetContent returns null when the picker is cancelled, so nothing is posted then.
        if (uri == null) {
            return
        }
        // A pick with no prior event still gets a fresh InsertPageArgs; otherwise the stored
        // object is changed in place.
        val insertPageArgs = insertPageArgs ?: InsertPageArgs()
        insertPageArgs.templateUri = uri
        eventBus?.post(InsertPageEvent(insertPageArgs))
    }

    fun registerResultLauncher() {
        resultLauncher =
            activityResultLauncher?.registerForActivityResult(ActivityResultContracts.GetContent(), ::insertPageFromPdf)
        eventBus?.ensureRegister(this)
    }

    /**
     * Every step tolerates null, so a second call finds nothing left to undo.
     */
    fun release() {
        eventBus?.unregister(this)
        activityResultLauncher = null
        eventBus = null
        resultLauncher?.unregister()
        resultLauncher = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        registerResultLauncher()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertPageFromPdfEvent(event: InsertPageFromPdfEvent) {
        insertPageArgs = event.insertPageArgs
        performFileSearch()
    }

    fun performFileSearch() {
        // Does nothing until registerResultLauncher has produced a launcher.
        resultLauncher?.launch("application/pdf")
    }

}
