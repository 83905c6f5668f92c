/*
 * Two nullable fields, readable anywhere but assignable only inside this class.
 */
package com.vallezo.android.sdk.data.account.model

class MicrosoftModel {
    var email: String? = null
        private set
    var nickname: String? = null
        private set
}
