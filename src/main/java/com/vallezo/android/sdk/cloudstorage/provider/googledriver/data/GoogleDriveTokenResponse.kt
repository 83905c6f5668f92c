/*
 * Carries the fields of a token response and offers static checks that accept a null response and
 * return false for it; isValid needs both the access and the refresh token checks to pass.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.data

import com.vallezo.android.sdk.base.extension.isNotBlank

class GoogleDriveTokenResponse {
    var access_token: String? = null
    var refresh_token: String? = null
    var token_type: String? = null
    var expires_in: Long = 0
    var scope: String? = null

    companion object {
        fun isAccessTokenValid(response: GoogleDriveTokenResponse?): Boolean {
            return response != null && response.access_token.isNotBlank()
        }

        fun isRefreshTokenValid(response: GoogleDriveTokenResponse?): Boolean {
            return response != null && response.refresh_token.isNotBlank()
        }

        /**
         * A response with an access token but no usable refresh token fails this check.
         */
        fun isValid(response: GoogleDriveTokenResponse?): Boolean {
            return isAccessTokenValid(response)
                    && isRefreshTokenValid(response)
        }
    }
}
