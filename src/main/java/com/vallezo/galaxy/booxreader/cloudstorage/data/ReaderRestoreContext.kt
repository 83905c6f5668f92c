/*
 * Holds the state of one restore run: the provider, the files to import, a run-level error, and a
 * deleteLocalFile flag that starts as true.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

class ReaderRestoreContext(val cloudProvider: BaseCloudStorageProvider, val importArgsList: List<ReaderImportArgs>)  {

    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle

    var throwable: Throwable? = null

    var deleteLocalFile = true
}
