/*
 * Lists the test server's folder through the same steps a sign-in takes. These are: settings,
 * account store, provider, URL on client and account, credentials, account info fetch, and account
 * model. Only then does it run a file list request for that account. The test is skipped when
 * webdav.url is empty.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav

import android.app.Application
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageDBBundle
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchFileListRequest
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount
import com.vallezo.android.sdk.data.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Lists the folder served by the WebDAV server .ci/run starts on this machine (webdav.url, with
 * webdav.user and webdav.password); it holds hello.txt ("hello\n") and the folder books.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebDavListFolderTest {

    @Test
    fun providerListsTheServerFolder() {
        val url = System.getProperty("webdav.url").orEmpty()
        // Without a server URL the test is skipped, not failed.
        assumeFalse("webdav.url not set: no WebDAV server to list", url.isEmpty())
        val app = RuntimeEnvironment.getApplication()
        ResManager.init(app)
        MMKVUtils.init(app) // as ReaderApp.initFrameworks does: the HTTP header interceptors read settings
        CloudStorageDBBundle.initProviderAccountProvider("webdav-test")

        // As the WebDAV sign-in dialog does: a provider, the server URL and credentials, the account.
        val provider = WebDavCloudProvider()
        provider.initProvider(app, ProviderContext.createProviderContext(Provider.WEBDAV, Provider.WEBDAV.createDefaultCertificate()))
        // The URL goes both on the client and on the account passed to setClientCredentials.
        provider.webDavClient.webDavURL = url
        val authAccount = WebDAVAuthAccount.create(System.getProperty("webdav.user"), System.getProperty("webdav.password"))
        authAccount.webDAVUrl = url
        provider.setClientCredentials(authAccount)
        // The account info fetch has to succeed first: its result sets up the provider's account
        // model, and its id goes into the query.
        val account = WebDavFetchAccountInfoRequest(provider, provider.providerType.title, authAccount).execute()
        provider.configureProviderAccountModel(account)

        val result = WebDavFetchFileListRequest(provider, CloudFileQueryArgs().apply {
            this.provider = provider.providerType.title
            fetchPolicy = 0
            accountId = account.accountId
        }).execute()

        // Entries are keyed by name, so two entries with the same name would count as one.
        val byName = result.ensureList().associateBy { it.name }
        // Exactly these two entries; the listed folder itself must not appear among them.
        assertEquals(setOf("books", "hello.txt"), byName.keys)
        assertEquals(true, byName.getValue("books").isDirectory)
        // 6 is the byte length of "hello\n".
        assertEquals(6L, byName.getValue("hello.txt").contentLength)
    }
}
