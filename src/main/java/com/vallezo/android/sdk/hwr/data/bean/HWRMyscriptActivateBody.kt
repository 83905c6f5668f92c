/*
 * Plain holder of four nullable strings, all null until set.
 */
package com.vallezo.android.sdk.hwr.data.bean

class HWRMyscriptActivateBody {

    var androidId: String? = null
    var fingerprint: String? = null
    var model: String? = null
    var extra: String? = null

}
