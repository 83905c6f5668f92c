/*
 * Picks one IAccountAuth implementation from an injected map by the type string given at creation,
 * and falls back to an EmptyAccountAuth when no entry matches.
 */
package com.vallezo.galaxy.booxreader.account.hilt

import com.vallezo.galaxy.booxreader.account.data.EmptyAccountAuth
import com.vallezo.galaxy.booxreader.account.interfaces.IAccountAuth

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class AccountAuthSelector @AssistedInject constructor(
    private val authMap: Map<String, @JvmSuppressWildcards IAccountAuth>,
    @Assisted val type: String
) {

    @AssistedFactory
    interface Creator {
        fun create(type: String): AccountAuthSelector
    }

    /**
     * The lookup runs on every read, so a new EmptyAccountAuth is built each time the key is
     * missing.
     */
    val accountAuth: IAccountAuth
        get() = authMap[type] ?: EmptyAccountAuth()
}
