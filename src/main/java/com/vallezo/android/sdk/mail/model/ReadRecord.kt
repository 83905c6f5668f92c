/*
 * ReadRecord holds only a source type code, which is zero by default.
 */
package com.vallezo.android.sdk.mail.model

import com.vallezo.android.sdk.data.model.BaseData

class ReadRecord : BaseData() {

    var sourceType = 0

}
