/*
 * Sets the scroller gravity for one axis. It follows the same pattern as the page-count action:
 * create() emits this action once, applies the gravity in doOnNext, and maps the emission to true.
 * The value is written to the bundle's document config when that config is enabled. Otherwise it
 * goes to GlobalDocSettings, which receives the axis flag along with the value. No cache resize or
 * box reload follows here.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledDocConfig
import com.vallezo.android.sdk.universal.editor.action.extension.setScrollerHorizontalGravity
import com.vallezo.android.sdk.universal.editor.action.extension.setScrollerVerticalGravity
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ChangeDocScrollerGravityAction(editorBundle: EditorBundle, val isHorizontal: Boolean, val gravity: Int) : RxBaseAppAction<Boolean>(editorBundle) {

    override fun create(): Observable<Boolean> {
        // This runs on the subscribing thread. An exception from applyGravity reaches the
        // subscriber as an error instead of true.
        return Observable.just(this).doOnNext {
            applyGravity()
        }.map(ScrollerGravityTrueMapper)
    }

    fun applyGravity() {
        // The same flag check as the page-count action picks between per-document and global
        // storage.
        if (editorBundle.isEnabledDocConfig) {
            setScrollerGravity(gravity, isHorizontal)
        } else {
            GlobalDocSettings.setGlobalDocScrollerGravity(gravity, isHorizontal)
        }
    }

    /**
     * isHorizontal picks the setter. True updates only horizontal gravity, and false updates only
     * vertical gravity.
     */
    fun setScrollerGravity(gravity: Int, isHorizontal: Boolean) {
        if (isHorizontal) {
            editorBundle.setScrollerHorizontalGravity(gravity)
        } else {
            editorBundle.setScrollerVerticalGravity(gravity)
        }
    }

    companion object {
        /**
         * Always returns true, whatever gravity was applied.
         */
        private object ScrollerGravityTrueMapper : Function<ChangeDocScrollerGravityAction, Boolean> {
            override fun apply(it: ChangeDocScrollerGravityAction): Boolean {
                return true
            }
        }
    }
}
