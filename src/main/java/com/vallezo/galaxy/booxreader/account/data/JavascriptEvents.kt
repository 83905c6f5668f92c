/*
 * Holds the event name string used when the account configuration changes.
 */
package com.vallezo.galaxy.booxreader.account.data

object JavascriptEvents {
    const val ON_ACCOUNT_CONFIG_CHANGED = "onAccountConfigurationChanged"
}
