/*
 * Picks a resource checker for the input's recognizer type through HWRFactory's factory function
 * and returns that checker's result for the input.
 */
package com.vallezo.android.sdk.hwr.request

import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.data.bundle.HWRFactory
import com.vallezo.android.sdk.hwr.service.resource.IHWRResourceChecker

class HWRResourceCheckRequest(bundle: HWRBundle, var input: HWRInput) : HWRBaseRequest<Boolean>(bundle) {
    override fun execute(): Boolean {
        val checker: IHWRResourceChecker = HWRFactory.resourceCheckerFactory.invoke(input.recognizerType)
        return checker.checkResource(input)
    }
}
