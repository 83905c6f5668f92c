/*
 * Changes how many document pages are shown per screen and then refreshes rendering. create()
 * emits this action once, applies the new count as a side effect in doOnNext, and maps the
 * emission to true. The count goes into the bundle's own document config when that config is
 * enabled, and otherwise into GlobalDocSettings. After the count is stored, the render cache is
 * resized and the box manager is reloaded.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.ReloadBoxManagerWithSettingsAction
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledDocConfig
import com.vallezo.android.sdk.universal.editor.action.extension.setPagePerScreen
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings
import com.vallezo.android.sdk.universal.editor.extension.renderManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ChangeDocPageColumnCountAction(editorBundle: EditorBundle, val pagePerScreen :Int) : RxBaseAppAction<Boolean>(editorBundle) {

    override fun create(): Observable<Boolean> {
        // There is no observeOn, so applySettings runs on whichever thread subscribes. If it
        // throws, the error is delivered instead of true.
        return Observable.just(this).doOnNext {
            applySettings()
        }.map(PageColumnCountTrueMapper)
    }

    fun applySettings() {
        if (editorBundle.isEnabledDocConfig) {
            editorBundle.setPagePerScreen(pagePerScreen)
        } else {
            GlobalDocSettings.pagePerScreen = pagePerScreen
        }
        // Both steps come after the count is stored, so they run with the new value already in
        // place.
        editorBundle.renderManager().resizeCache()
        ReloadBoxManagerWithSettingsAction(editorBundle).execute()
    }

    companion object {
        /**
         * Ignores its input and always yields true, so a successful run emits exactly one true.
         */
        private object PageColumnCountTrueMapper : Function<ChangeDocPageColumnCountAction, Boolean> {
            override fun apply(it: ChangeDocPageColumnCountAction): Boolean {
                return true
            }
        }
    }
}
