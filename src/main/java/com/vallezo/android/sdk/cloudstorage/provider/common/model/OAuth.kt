/*
 * Groups OAuth token, grant and response type constants; grant types print as lowercase names, so
 * REFRESH_TOKEN becomes refresh_token.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.model

import java.util.Locale

class OAuth {
    enum class TokenType {
        BEARER
    }

    enum class GrantType {
        AUTHORIZATION_CODE,
        REFRESH_TOKEN;

        override fun toString(): String {
            return name.lowercase(Locale.getDefault())
        }
    }

    enum class ResponseType {
        CODE,
        TOKEN
    }
}
