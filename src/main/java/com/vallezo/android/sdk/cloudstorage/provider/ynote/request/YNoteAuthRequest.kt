/*
 * Builds the provider's authorization page address by calling the authorize endpoint with response
 * type code, a fixed redirect address, the caller's state and display web; authState must be set
 * before execute or the lateinit read throws.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.provider.ynote.YNoteClient

class YNoteAuthRequest(private val yNoteClient:YNoteClient):RxBaseRequest<String>(){
    lateinit var authState:String
    lateinit var authUrl:String
    public var consumerKey:String?=null

    override fun execute(): String {
        val response = yNoteClient
                .getYNoteService("https://note.youdao.com/")
                .authorize(consumerKey,
                        "code",
                        "http://www.ereader-vendor.example/",
                        authState,
                        "web")
                .execute()
        if (!response.isSuccessful){
            throw Exception(response.message())
        }
        // The address is taken from the request OkHttp finally sent, so after redirects it is the
        // page reached, and it is also kept in authUrl.
        authUrl = response.raw().request.url.toString()
        return authUrl
    }
}
