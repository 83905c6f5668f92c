/*
 * Reply of getSyncGateway; the JSONField names bind snake_case keys, and expires matches by name.
 */
package com.vallezo.android.sdk.data.sync.bean

import com.alibaba.fastjson2.annotation.JSONField

class SyncGatewayResponse {
    @JSONField(name = "cookie_name")
    var cookieName: String? = null

    @JSONField(name = "session_id")
    var sessionId: String? = null
    var expires: String? = null
}
