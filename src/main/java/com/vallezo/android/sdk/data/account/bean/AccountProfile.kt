/*
 * Names an account with an id, a display name and a provider string; each setter returns this so
 * the fields can be set in one chain.
 */
package com.vallezo.android.sdk.data.account.bean

class AccountProfile {
    var id: String? = null
    var name: String? = null
    var provider: String? = null

    fun setId(id: String?): AccountProfile {
        this.id = id
        return this
    }

    fun setName(name: String?): AccountProfile {
        this.name = name
        return this
    }

    fun setProvider(provider: String?): AccountProfile {
        this.provider = provider
        return this
    }
}
