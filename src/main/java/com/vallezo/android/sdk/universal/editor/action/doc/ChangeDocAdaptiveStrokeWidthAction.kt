/*
 * Turns adaptive stroke width on or off and emits true. When the bundle has doc config enabled,
 * the flag goes to the bundle. Otherwise it goes to the process-wide GlobalDocSettings. The chain
 * has no observeOn, so the change runs on the subscribing thread.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledDocConfig
import com.vallezo.android.sdk.universal.editor.action.extension.setEnabledAdaptiveStrokeWidth
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ChangeDocAdaptiveStrokeWidthAction(editorBundle: EditorBundle, val enable: Boolean) : RxBaseAppAction<Boolean>(editorBundle) {

    class AdaptiveStrokeWidthResultMapper : Function<ChangeDocAdaptiveStrokeWidthAction, Boolean> {

        companion object {
            val mapper = AdaptiveStrokeWidthResultMapper()
        }

        /**
         * Ignores the action and returns true. One shared instance serves every subscription,
         * since it holds no state.
         */
        override fun apply(it: ChangeDocAdaptiveStrokeWidthAction): Boolean = true
    }

    override fun create(): Observable<Boolean> {
        return Observable
            .just(this)
            .doOnNext { applyAdaptiveStrokeWidth() }
            .map(AdaptiveStrokeWidthResultMapper.mapper)
    }


    fun applyAdaptiveStrokeWidth() {
        editorBundle.let {
            // Only one target is written, so the per-document value and the global value can
            // differ.
            if (it.isEnabledDocConfig) {
                it.setEnabledAdaptiveStrokeWidth(enable)
            } else {
                GlobalDocSettings.isEnabledAdaptiveStrokeWidth = enable
            }
        }
    }
}
