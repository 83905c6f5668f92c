/*
 * Creates the note service's Retrofit interface from the inherited NetDiskClient Retrofit instance
 * for a given base URL.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote

import com.vallezo.android.sdk.cloudstorage.common.NetDiskClient

class YNoteClient : NetDiskClient() {
    fun getYNoteService(baseUrl: String): YNoteService {
        return getRetrofit(baseUrl).create(YNoteService::class.java)
    }
}
