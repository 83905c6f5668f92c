/*
 * Sets the document layout type, then reloads the box manager. It follows the same pattern as the
 * continuous-page action. The int is passed through without checks. It is written to the bundle
 * when doc config is enabled and to the global GlobalDocSettings otherwise. Both steps run on the
 * subscribing thread, and the chain emits true.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.ReloadBoxManagerWithSettingsAction
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledDocConfig
import com.vallezo.android.sdk.universal.editor.action.extension.setLayoutType
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ChangeDocLayoutTypeAction(editorBundle: EditorBundle, val layoutType: Int) : RxBaseAppAction<Boolean>(editorBundle) {

    class LayoutTypeResultMapper : Function<ChangeDocLayoutTypeAction, Boolean> {

        companion object {

            val mapper = LayoutTypeResultMapper()

        }

        /**
         * Returns true regardless of the action passed in.
         */
        override fun apply(it: ChangeDocLayoutTypeAction): Boolean = true
    }

    override fun create(): Observable<Boolean> {
        return Observable
            .just(this)
                .doOnNext { applyLayoutType() }
            .map(LayoutTypeResultMapper.mapper)
    }

    fun applyLayoutType() {
        editorBundle.let {
            if (it.isEnabledDocConfig) {
                it.setLayoutType(layoutType)
            } else {
                GlobalDocSettings.layoutType = layoutType
            }
        }
        // Runs after the layout type is stored, so the reload starts with the new value in place.
        ReloadBoxManagerWithSettingsAction(editorBundle).execute()
    }
}
