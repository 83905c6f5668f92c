/*
 * Registers a Dagger Hilt provider that puts an EmptyAccountAuth, typed as IAccountAuth, into the
 * singleton component's string-keyed map of account auth implementations.
 */
package com.vallezo.galaxy.booxreader.account

import com.vallezo.galaxy.booxreader.account.data.EmptyAccountAuth
import com.vallezo.galaxy.booxreader.account.interfaces.IAccountAuth

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

@Module
@InstallIn(SingletonComponent::class)
object AccountAuthModule {

    @Provides
    @IntoMap
    @StringKey("huawei")
    fun getHuaWeiAccountAuth(): IAccountAuth {
        // The method has no scope annotation, so Dagger builds a fresh instance each time this
        // entry is requested.
        return EmptyAccountAuth()
    }
}
