/*
 * LinkAccountModel pairs a link with a username and a password. Both constructors start the
 * credentials as empty strings, and the second one also sets link.
 */
package com.vallezo.android.sdk.mail.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class LinkAccountModel : BaseReplicatorModel {

    /**
     * When reading, the JSON key url also fills link.
     */
    @JSONField(alternateNames = ["url"])
    var link: String

    var username: String

    var password: String

    constructor() : super() {
        link = ""
        username = ""
        password = ""
    }

    constructor(link: String) : super() {
        username = ""
        password = ""
        this.link = link
    }

}
