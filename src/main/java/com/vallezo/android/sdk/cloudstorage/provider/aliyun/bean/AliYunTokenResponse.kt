/*
 * Holds a token reply's fields, read by fastjson2 from snake_case JSON keys through
 * alternateNames, plus a check that both tokens came back.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.extension.isNotBlank

class AliYunTokenResponse {

	@JSONField(alternateNames = ["expires_in"])
	var expiresIn: Long = 0

	@JSONField(alternateNames = ["access_token"])
	var accessToken: String? = null

	@JSONField(alternateNames = ["refresh_token"])
	var refreshToken: String? = null

	@JSONField(alternateNames = ["token_type"])
	var tokenType: String? = null

	companion object {
		/**
		 * Returns false for a null reply or when either token is blank; expiresIn and tokenType
		 * are not checked.
		 */
		fun isValid(response: AliYunTokenResponse?): Boolean {
			if (response == null) {
				return false
			}
			return response.accessToken.isNotBlank() && response.refreshToken.isNotBlank()
		}
	}
}
