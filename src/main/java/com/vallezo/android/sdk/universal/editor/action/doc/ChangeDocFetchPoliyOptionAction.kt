/*
 * Stores a fetch-policy option through the bundle on the core observable, then posts
 * ReloadBoxManagerWithSettingsEvent and emits true. Here the reload is requested by posting an
 * event, while the layout and continuous-page actions run the reload action directly.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.extension.setOptionFetchPolicy
import com.vallezo.android.sdk.universal.editor.events.app.ReloadBoxManagerWithSettingsEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ChangeDocFetchPoliyOptionAction(editorBundle: EditorBundle, val fetchPolicy: Int) : RxBaseAppAction<Boolean>(editorBundle) {

    class FetchPolicyResultMapper : Function<Unit, Boolean> {

        companion object {

            val mapper = FetchPolicyResultMapper()

        }

        /**
         * The Unit input is whatever the core observable emits for the block. It is discarded.
         */
        override fun apply(it: Unit): Boolean = true
    }


    override fun create(): Observable<Boolean> {
        return editorBundle.createCoreObservable {
            editorBundle.setOptionFetchPolicy(fetchPolicy)
        }.doOnNext {
            // Runs after the core block has emitted, so the option is already stored when the
            // event is posted.
            editorBundle.postEvent(ReloadBoxManagerWithSettingsEvent())
        }.map(FetchPolicyResultMapper.mapper)
    }

}
