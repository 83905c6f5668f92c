/*
 * Gets the handwriting engine ready for one input by downloading resources, ensuring
 * initialization and opening it, in that order, then emits the action itself.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

import com.vallezo.android.sdk.hwr.action.HWREnsureInitAction
import com.vallezo.android.sdk.hwr.action.HWROpenAction
import com.vallezo.android.sdk.hwr.action.HWRResourceDownloadAction
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction

import io.reactivex.rxjava3.core.Observable

class HWRPrepareAction(
    editorBundle: EditorBundle,
    val hwrInput: HWRInput,
) : RxBaseAppAction<HWRPrepareAction>(editorBundle) {

    private val hwrBundle = editorBundle.aiBundle.hwrBundle

    override fun create(): Observable<HWRPrepareAction> {
        // Each flatMap starts the next step only after the previous one emits; an error at any
        // step ends the chain, and a step that emits twice would run the later steps twice.
        return HWRResourceDownloadAction(hwrBundle, hwrInput).build().flatMap {
            HWREnsureInitAction(hwrBundle, hwrInput).build()
        }.flatMap {
            HWROpenAction(hwrBundle, hwrInput).build()
        }.map {
            this
        }
    }
}
