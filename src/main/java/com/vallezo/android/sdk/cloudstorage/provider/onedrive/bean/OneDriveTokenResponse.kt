/*
 * Holds an OAuth token response and accepts both camelCase and snake_case JSON keys through
 * alternateNames.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean

import com.alibaba.fastjson2.annotation.JSONField

class OneDriveTokenResponse {
    companion object {
        /**
         * A response is valid only when both the access token and the refresh token are non-empty;
         * a null response fails.
         */
        fun isValid(response: OneDriveTokenResponse?): Boolean {
            if (response == null) {
                return false
            }
            return !(response.accessToken.isNullOrEmpty() || response.refreshToken.isNullOrEmpty())
        }
    }

    @JSONField(alternateNames = ["token_type"])
    var tokenType: String? = null
    @JSONField(alternateNames = ["expires_in"])
    var expiresIn: Long = 0
    var scope: String? = null
    @JSONField(alternateNames = ["access_token"])
    var accessToken: String? = null
    @JSONField(alternateNames = ["refresh_token"])
    var refreshToken: String? = null
    var resource: String? = null

    fun updateExpiresToDateTime() {
        // Converts a relative lifetime in seconds into an absolute expiry in epoch milliseconds.
        // The upper bound stops an already converted value from being converted again. For
        // example, 3600 becomes now plus 3,600,000, which is above the current time on later
        // calls, so it is left alone. Zero or negative values are never touched.
        if (expiresIn > 0 && expiresIn < System.currentTimeMillis()) {
            expiresIn = System.currentTimeMillis() + expiresIn * 1000
        }
    }
}
