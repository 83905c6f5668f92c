/*
 * Uploads a small file to a WebDAV server and downloads it back. It also checks that a failed
 * download leaves nothing in the restore folder. Both tests are skipped when the webdav.url
 * property is empty. A helper builds a fresh provider and client for each test from system
 * properties.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav

import android.app.Application
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageDBBundle
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavDownloadRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavUploadRequest
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount
import com.vallezo.android.sdk.data.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assume.assumeFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Backs a file up to the WebDAV server .ci/run starts (webdav.url) and restores it, under its books folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebDavBackupRestoreTest {
    /**
     * A new folder for each test, so restored files never carry over between tests.
     */
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Builds the client the same way for both tests: settings, account store, provider,
     * credentials, then the server URL on the client.
     */
    private fun client(url: String): WebDavClient {
        val app = RuntimeEnvironment.getApplication()
        ResManager.init(app)
        MMKVUtils.init(app) // as ReaderApp.initFrameworks does: the HTTP header interceptors read settings
        // Sets up the account store under a test-only name before the provider is created.
        CloudStorageDBBundle.initProviderAccountProvider("webdav-test")
        // As the WebDAV sign-in does: a provider whose client has the server URL and credentials.
        val provider = WebDavCloudProvider()
        provider.initProvider(app, ProviderContext.createProviderContext(Provider.WEBDAV, Provider.WEBDAV.createDefaultCertificate()))
        // The user and password come from system properties; the client gets them through the
        // provider.
        provider.setClientCredentials(WebDAVAuthAccount.create(System.getProperty("webdav.user"), System.getProperty("webdav.password")))
        // The URL is set on the client last, after credentials, as the requests below read it from
        // there.
        return provider.webDavClient.apply { webDavURL = url }
    }

    @Test
    fun uploadedFileIsDownloadedBackUnchanged() {
        val url = System.getProperty("webdav.url").orEmpty()
        // Without a server URL the test is skipped, not failed.
        assumeFalse("webdav.url not set: no WebDAV server", url.isEmpty())
        val client = client(url)
        val local = dir.newFile("notes.txt").apply { writeText("backup of my notes") }
        // The nanoTime suffix gives each run its own path, so leftovers from an earlier run cannot
        // make the upload or the size check pass.
        val cloudPath = "books/backup-${System.nanoTime()}.txt"
        try {
            val uploaded = WebDavUploadRequest(client, CloudFileBean(localFilePath = local.path, cloudFilePath = cloudPath)).execute()
            // 18 is the length in bytes of "backup of my notes".
            assertEquals(18L, WebDavUtils.getSize(uploaded))

            // The restore folder does not exist yet, so the download has to create it.
            val restored = dir.root.resolve("restore/notes.txt")
            WebDavDownloadRequest(client, CloudFileBean(localFilePath = restored.path, cloudFilePath = cloudPath, size = 18)).execute()
            assertEquals("backup of my notes", restored.readText())
        } finally {
            // Runs even when an assert fails, so the uploaded file never stays on the server.
            client.delete(WebDavUtils.combineUrl(url, cloudPath))
        }
    }

    /** A restore of a file the server doesn't have fails and leaves neither the file nor its partial download. */
    @Test
    fun failedDownloadLeavesNoFile() {
        val url = System.getProperty("webdav.url").orEmpty()
        assumeFalse("webdav.url not set: no WebDAV server", url.isEmpty())
        val restored = dir.root.resolve("restore/missing.txt")
        // No size is given, as the file is not on the server.
        val request = WebDavDownloadRequest(client(url), CloudFileBean(localFilePath = restored.path, cloudFilePath = "books/missing.txt"))

        assertThrows(Exception::class.java) { request.execute() }
        // Both !! require the restore folder to exist after the failure, and it must be empty: no
        // file and no partial download.
        assertEquals(emptyList<String>(), restored.parentFile!!.list()!!.toList())
    }
}
