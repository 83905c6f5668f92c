/*
 * Makes the AccountAuthSelector factory available from the singleton Hilt component to code that
 * cannot take injection directly.
 */
package com.vallezo.galaxy.booxreader.account.hilt

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface IAccountAuthEntryPoint {
    val accountAuthCreator: AccountAuthSelector.Creator
}
