/*
 * Supplies an AccountAuthSelector.Creator on demand by looking it up through a Hilt entry point on
 * the application context, for callers that are not injected themselves.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.account.hilt.AccountAuthSelector
import com.vallezo.galaxy.booxreader.account.hilt.IAccountAuthEntryPoint
import dagger.hilt.android.EntryPointAccessors

internal object AccountAuthCreatorProvider : () -> AccountAuthSelector.Creator {
    override fun invoke(): AccountAuthSelector.Creator {
        // Looked up again on every call and never cached here, so the application context from
        // ResManager must already be available.
        val entryPoint =
            EntryPointAccessors.fromApplication(ResManager.getAppContext(), IAccountAuthEntryPoint::class.java)
        return entryPoint.accountAuthCreator
    }
}
