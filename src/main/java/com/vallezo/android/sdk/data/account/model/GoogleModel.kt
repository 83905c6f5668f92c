/*
 * Nullable fields that outside code can read but not assign, since every setter is private; each
 * stays null until set from inside the class or through reflection.
 */
package com.vallezo.android.sdk.data.account.model

class GoogleModel {
    var iss: String? = null
        private set
    var sub: String? = null
        private set
    var azp: String? = null
        private set
    var aud: String? = null
        private set
    /**
     * Stored as Int rather than Long, so only values up to Int.MAX_VALUE fit here and in exp.
     */
    var iat: Int? = null
        private set
    var exp: Int? = null
        private set
    var email: String? = null
        private set
    var email_verified: Boolean? = null
        private set
    var name: String? = null
        private set
    var picture: String? = null
        private set
    var given_name: String? = null
        private set
    var family_name: String? = null
        private set
}
