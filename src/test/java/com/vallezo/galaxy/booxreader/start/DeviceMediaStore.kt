package com.vallezo.galaxy.booxreader.start

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.webkit.MimeTypeMap
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's media store, for the start: Robolectric has no provider behind MediaStore, so a query
 * of its files table answers null. A device indexes the files of its shared storage, apps' own Android/
 * folder left out; this lists the volume's files into a files table at each query and runs the query's
 * own selection, arguments and order on it.
 */
class DeviceMediaStore : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER)")
        val volume = Environment.getExternalStorageDirectory()
        volume.walkTopDown().onEnter { it != File(volume, "Android") }.filter { it.isFile }.forEach { file ->
            db.insert("files", null, ContentValues().apply {
                put(FileColumns._ID, rowId(file.absolutePath))
                put(FileColumns.DATA, file.absolutePath)
                put(FileColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()))
                put(FileColumns.SIZE, file.length())
                put(FileColumns.DATE_ADDED, file.lastModified() / 1000)
            })
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder)
    }

    companion object {
        /** A file's row: the same for the same path at every query, as the device keeps it. */
        fun rowId(path: String) = path.hashCode().toLong() and 0x7fffffffL
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}

/**
 * The device's media scanner: the store above reads the files as they are, so each path is done as soon
 * as the scanner's answer comes back, later on the main thread as on a device (never within the call),
 * with the uri of the file's row in the store.
 */
@Implements(MediaScannerConnection::class)
class DeviceMediaScanner {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            val files = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
            Handler(Looper.getMainLooper()).post {
                paths?.forEach { callback?.onScanCompleted(it, ContentUris.withAppendedId(files, DeviceMediaStore.rowId(it))) }
            }
        }
    }
}
