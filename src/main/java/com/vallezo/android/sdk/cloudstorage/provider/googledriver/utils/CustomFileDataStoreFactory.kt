/*
 * Persists OAuth data stores as files in one directory, one file per store id. The constructor
 * canonicalizes and creates the directory, and createDataStore hands it to a FileDataStore. Each
 * FileDataStore loads its whole map into memory at construction; the in-memory base class works on
 * keyValueMap, and save rewrites the file from it.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.utils

import com.google.api.client.util.IOUtils
import com.google.api.client.util.Maps
import com.google.api.client.util.store.AbstractDataStoreFactory
import com.google.api.client.util.store.AbstractMemoryDataStore
import com.google.api.client.util.store.DataStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable

class CustomFileDataStoreFactory @Throws(IOException::class) constructor(dataDirectory: File) : AbstractDataStoreFactory() {
    private var dataDirectory : File

    init {
        val directory: File = dataDirectory.canonicalFile
        if (IOUtils.isSymbolicLink(directory)) {
            throw IOException("unable to use a symbolic link: $directory")
        }

        // mkdirs also creates missing parents; an existing directory is kept as is.
        if (!directory.exists() && !directory.mkdirs()) {
            throw IOException("unable to create directory: $directory")
        }

        this.dataDirectory = directory
    }

    @Throws(IOException::class)
    override fun <V: Serializable> createDataStore(id: String): DataStore<V> {
        return FileDataStore(this, this.dataDirectory, id)
    }

    class FileDataStore<V: Serializable> @Throws(IOException::class) constructor(dataStore: CustomFileDataStoreFactory,
                                                 dataDirectory: File,
                                                 id: String) : AbstractMemoryDataStore<V>(dataStore, id) {
        private val dataFile: File

        init {
            dataFile = File(dataDirectory, id)
            if (IOUtils.isSymbolicLink(dataFile)) {
                throw IOException("unable to use a symbolic link: $dataFile")
            } else if (dataFile.createNewFile()) {
                this.keyValueMap = Maps.newHashMap()
                this.save()
            } else {
                // The cast assumes the file holds a serialized HashMap of byte arrays.
                this.keyValueMap = IOUtils.deserialize(FileInputStream(dataFile)) as HashMap<String, ByteArray>
            }
        }

        override fun getDataStoreFactory(): CustomFileDataStoreFactory {
            return super.getDataStoreFactory() as CustomFileDataStoreFactory
        }

        @Throws(IOException::class)
        override fun save() {
            // Writes the whole current map over the file, not just the changed entries.
            IOUtils.serialize(keyValueMap, FileOutputStream(dataFile))
        }
    }
}
