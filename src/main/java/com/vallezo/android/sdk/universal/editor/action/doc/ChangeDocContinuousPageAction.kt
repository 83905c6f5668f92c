/*
 * Turns continuous page mode on or off, then reloads the box manager. The flag is stored on the
 * bundle when doc config is enabled and in GlobalDocSettings otherwise. Both steps run in doOnNext
 * on the subscribing thread. The emitted true means only that these steps ran without throwing.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.ReloadBoxManagerWithSettingsAction
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledDocConfig
import com.vallezo.android.sdk.universal.editor.action.extension.setEnabledContinuousPage
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ChangeDocContinuousPageAction(editorBundle: EditorBundle, val enable: Boolean) : RxBaseAppAction<Boolean>(editorBundle) {

    class ContinuousPageResultMapper : Function<ChangeDocContinuousPageAction, Boolean> {

        companion object {

            val mapper = ContinuousPageResultMapper()

        }

        /**
         * Returns true for any input. The action passed in is not read.
         */
        override fun apply(it: ChangeDocContinuousPageAction): Boolean = true
    }

    override fun create(): Observable<Boolean> {
        return Observable
            .just(this)
            .doOnNext { applyContinuousPage() }
            .map(ContinuousPageResultMapper.mapper)
    }

    fun applyContinuousPage() {
        editorBundle.let {
            if (it.isEnabledDocConfig) {
                it.setEnabledContinuousPage(enable)
            } else {
                GlobalDocSettings.isEnabledContinuousPage = enable
            }
        }
        // Placed after the flag is written, so the reload starts with the new value already
        // stored.
        ReloadBoxManagerWithSettingsAction(editorBundle).execute()
    }
}
