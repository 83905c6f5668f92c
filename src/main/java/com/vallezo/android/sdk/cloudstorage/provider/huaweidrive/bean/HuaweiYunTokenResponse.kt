/*
 * Holds the token endpoint's JSON reply. The alternate names let fastjson2 fill these camelCase
 * fields from snake_case keys. isValid checks that a parsed reply holds both tokens.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.extension.isNotBlank

class HuaweiYunTokenResponse {
    @JSONField(alternateNames = ["access_token"])
    var accessToken : String? = null
    @JSONField(alternateNames = ["refresh_token"])
    var refreshToken : String? = null
    @JSONField(alternateNames = ["expires_in"])
    var expiresIn : Long = 0L
    var scope :  String? = null
    @JSONField(alternateNames = ["token_type"])
    var tokenType :  String? = null
    @JSONField(alternateNames = ["id_token"])
    var idToken :  String? = null

    companion object {
        /**
         * Returns false for a null reply or when either token is blank. expiresIn and the other
         * fields are not checked.
         */
        fun isValid(response: HuaweiYunTokenResponse?): Boolean {
            return when {
                response == null -> false
                response.accessToken.isNotBlank() && response.refreshToken.isNotBlank() -> true
                else -> false
            }
        }
    }
}
