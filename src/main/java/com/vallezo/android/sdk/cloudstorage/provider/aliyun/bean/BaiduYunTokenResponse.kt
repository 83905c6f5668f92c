/*
 * Holds the two tokens of a token reply, with fields named like the JSON keys, and offers
 * null-tolerant checks for each token and for both together.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.vallezo.android.sdk.base.extension.isNotBlank

class BaiduYunTokenResponse {
	var access_token : String? = null

	var refresh_token: String? = null

	companion object {
		fun isAccessTokenValid(response: BaiduYunTokenResponse?): Boolean {
			return response != null && response.access_token.isNotBlank()
		}

		fun isRefreshTokenValid(response: BaiduYunTokenResponse?): Boolean {
			return response != null && response.refresh_token.isNotBlank()
		}

		/**
		 * True only when the reply is non-null and neither token is blank.
		 */
		fun isValid(response: BaiduYunTokenResponse?): Boolean {
			return isAccessTokenValid(response) && isRefreshTokenValid(response)
		}
	}
}
