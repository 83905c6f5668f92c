/*
 * Client side of the metadata service binding. It keeps the IMetadataService proxy as the system
 * connects and disconnects, and it forwards read requests as JSON together with the callback given
 * at construction. The companion manages the shared temporary directory where
 * ReadDocumentCoverAndMetadataAction saves covers, one file per uniqueId.
 */
package com.vallezo.galaxy.booxreader.services

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.AppFilePaths
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.reader.db.model.Metadata
import org.apache.commons.io.FileUtils
import java.nio.file.Path

class ReaderMetadataServiceConnection(val callback: IMetadataCallback? = null): ServiceConnection {
    private var service: IMetadataService? = null
    private var connected = false
    val isConnected get() = connected

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        Debug.d(ReaderMetadataServiceConnection::class.java, "onServiceConnected");
        service = IMetadataService.Stub.asInterface(binder)
        connected = service != null
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Debug.d(ReaderMetadataServiceConnection::class.java, "onServiceDisconnected");
        // service keeps the old proxy here, but startReadCoverAndMetadata checks connected before
        // using it.
        connected = false
    }

    fun startReadCoverAndMetadata(metadata: Metadata) {
        // A request made while not connected is dropped, not queued.
        if (connected) {
            service?.readCoverAndDocMetada(JSONUtils.toJson(metadata), callback)
        }
    }

    companion object {
        val TEMP_COVER_DIR: Path = AppFilePaths.appFilesDir("cover_temp")
        fun clearTempCoverDirectory() {
            // Deletes everything inside the directory but keeps the directory itself.
            FileUtils.cleanDirectory(TEMP_COVER_DIR.toFile())
        }

        fun tempCoverPath(uniqueId: String) : String {
            return Paths.append(TEMP_COVER_DIR, uniqueId).toAbsolutePath().toString()
        }
    }
}
