/*
 * Mutable holder for a name, phone and organization, each null until set.
 */
package com.vallezo.android.sdk.data.model.v2

class AccountCommon {
    var name: String? = null

    var phone: String? = null

    var organization: String? = null
}
