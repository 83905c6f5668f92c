/*
 * A verifier that never matches a drawing. verify always returns false and the list of similar
 * object types is empty.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification

class FeatureVerification : BaseShapeVerification() {
    override fun shapeName(): String {
        return ""
    }

    override fun similarObjectTypes(): List<String> {
        return emptyList()
    }

    override fun verify(): Boolean {
        return false
    }
}
