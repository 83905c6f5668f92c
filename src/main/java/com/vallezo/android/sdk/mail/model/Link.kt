/*
 * Link is one linked file with its storage metadata, and FeedTemplate reads its md5 and
 * displayName.
 */
package com.vallezo.android.sdk.mail.model

import com.vallezo.android.sdk.data.model.BaseData

class Link : BaseData() {

    var expires: Long = 0
    var size: Long = 0
    var provider: String = ""
    var displayName: String = ""
    var url: String = ""
    var key: String = ""
    var md5: String = ""

}
