/*
 * Holds the STS server address; the copy constructor gives OssConfig copies their own instance.
 */
package com.vallezo.android.sdk.data.common.oss

class OssSTS {
    var server: String? = null

    constructor() {}
    constructor(server: String?) {
        this.server = server
    }

    constructor(sts: OssSTS) {
        server = sts.server
    }
}
