/*
 * Checks how OnyxAccountProvider tracks the current account through sign-in and sign-out, backed
 * by a Couchbase store in a temporary folder.
 */
package com.vallezo.android.sdk.data.account

import android.app.Application
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnyxAccountProviderTest {
    @get:Rule
    val dir = TemporaryFolder()

    /** Signing in makes the account current; signing out keeps its record and falls back to the shared local account. */
    @Test
    fun currentAccountFollowsLogInAndLogOut() {
        // Each run opens a new, empty store in the temporary folder.
        val provider = OnyxAccountProvider(CouchHolder(dir.root.path, null, "APP"))
        // With nobody signed in, the current account is share_user.
        assertEquals("share_user", provider.getCurrentAccount().uniqueId)

        provider.logIn(OnyxAccountModel().apply { uniqueId = "alice"; token = "t1" })
        // Signing in again with the same uniqueId replaces the token; it adds no second record.
        provider.logIn(OnyxAccountModel().apply { uniqueId = "alice"; token = "t2" })
        assertEquals("t2", provider.getCurrentAccount().token)
        assertEquals(1, provider.loadAccountList(CBQueryArgs()).count { it.uniqueId == "alice" })

        // The reason passed to logOut is kept on the stored record, read back below.
        provider.logOut(3)
        assertNull(provider.getLoggedInAccount())
        assertEquals("share_user", provider.getCurrentAccount().uniqueId)
        assertEquals(3, provider.loadAccountByUid("alice")!!.logoutReason)
    }
}
