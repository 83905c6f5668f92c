/*
 * Rotates the reader screen according to a settings menu item, running the rotation on the main UI
 * scheduler when the observable emits.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import android.annotation.SuppressLint

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuItem
import com.vallezo.galaxy.booxreader.read.utils.ActivityOrientationHelper

import io.reactivex.rxjava3.core.Observable

class RotateScreenModeAction(editorBundle: EditorBundle,
                              val menu: ReaderMoreSettingMenuItem)
    : RxBaseAppAction<RotateScreenModeAction>(editorBundle) {

    override fun create(): Observable<RotateScreenModeAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .doOnNext {
                    rotateScreen()
                }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun rotateScreen() {
        // With no activity the rotation is skipped and the action still emits itself.
        val activity = editorBundle.uiBundle.activityHelper.activity ?: return
        ActivityOrientationHelper.rotateScreen(menu, activity)
    }
}
