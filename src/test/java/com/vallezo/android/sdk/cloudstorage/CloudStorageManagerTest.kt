package com.vallezo.android.sdk.cloudstorage

import android.app.Application
import android.os.Looper
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.common.utils.CloudStorageMMKVHelper
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageDBBundle
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchAccountInfoRequest
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudStorageManagerTest {

    /** No certificate from the server yet: Evernote's SDK refuses its keyless one, WebDAV (after it) still gets its context. */
    @Test
    fun loadedWebDavAccountGetsItsContextPastARefusedCertificate() {
        val app = RuntimeEnvironment.getApplication()
        ResManager.init(app)
        CloudStorageMMKVHelper.init(app)
        CloudStorageDBBundle.initProviderAccountProvider("context-test")
        val account = WebDAVAuthAccount.create("reader", "secret").apply { webDAVUrl = "http://127.0.0.1:1/dav/" }
        // As the WebDAV sign-in dialog stores the account.
        WebDavFetchAccountInfoRequest(WebDavCloudProvider(), Provider.WEBDAV.title, account).execute()

        val observer = CloudStorageManager.ourInstance.loadAuthProviders(app).test()
        // The manager's thread hands work to the main looper on the way.
        while (!observer.await(50, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()

        observer.assertNoErrors()
        assertEquals("http://127.0.0.1:1/dav/", (observer.values().single().single() as WebDavCloudProvider).webDavClient.webDavURL)
    }
}
