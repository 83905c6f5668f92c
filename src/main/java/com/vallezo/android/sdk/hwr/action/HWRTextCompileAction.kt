/*
 * Runs a text compile request for the input as one step of the action pipeline, then emits the
 * action's output once the request returns.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.request.HWRTextCompileRequest
import io.reactivex.rxjava3.core.Observable
import java.io.FileNotFoundException

class HWRTextCompileAction(bundle: HWRBundle, var input: HWRInput) : HWRBaseAction<HWROutput>(bundle) {

    override fun create(): Observable<HWROutput> {
        return createObservable().map { compileText() }
    }

    /**
     * If execute throws inside map, the observable ends with that error instead of emitting.
     */
    @Throws(FileNotFoundException::class)
    fun compileText(): HWROutput {
        HWRTextCompileRequest(bundle, input).execute()
        return output
    }
}
