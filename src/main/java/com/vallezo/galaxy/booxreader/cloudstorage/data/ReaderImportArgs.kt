/*
 * Wraps one cloud file chosen for import and gives it a slot for its own error. create maps view
 * models one-to-one and keeps their order.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean

class ReaderImportArgs(val cloudBean: CloudFileBean) {

    var throwable: Throwable? = null

    companion object{
        fun create(list: List<CloudFileBeanViewModel>): List<ReaderImportArgs> {
            return list.map { ReaderImportArgs(it.cloudBean) }
        }
    }

}
