/*
 * Configures the WebDAV provider for one fixed hosted service. The init block sets its provider
 * enum. initProvider points the client at a fixed DAV endpoint after base setup. Searches use a
 * separate fixed search endpoint: "search" is appended to its URL and sent as a POST carrying a
 * NutStoreSearchBody.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav

import android.content.Context
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.cloudstorage.provider.webdav.bean.NutStoreSearchBody
import com.vallezo.android.sdk.cloudstorage.provider.webdav.bean.SearchBuilder
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import onyx.org.apache.commons.io.FilenameUtils
import retrofit2.http.POST
import java.io.File

class NutStoreWebDavProvider : WebDavProvider() {
    init {
        provider = Provider.NUT_STORE
    }

    /**
     * Features from the account win; with no account model, or a null feature set, Note and
     * Document are enabled.
     */
    override fun getEnableFeatures(): Set<ProviderFeature> {
        return providerAccountModel?.enableFeatures
                ?: setOf(ProviderFeature.Note, ProviderFeature.Document)
    }

    override fun createSearchBuilder(keyword: String?): SearchBuilder {
        val searchBuilder = super.createSearchBuilder(keyword)
        val scope = "/dav/"
        val href = FilenameUtils.concat(FilenameUtils.concat(scope, ""), File.separator)
        // Appends to the URL the base builder produced; the !! throws if that URL is null.
        searchBuilder.url = WebDavUtils.combineUrl(searchBuilder.url!!, "search")
        // The verb string "POST" comes from the simple name of Retrofit's annotation class.
        searchBuilder.method = POST::class.java.simpleName
        searchBuilder.body = NutStoreSearchBody(href, keyword)
        return searchBuilder
    }

    override fun getWebDavSearchUrl(): String {
        return "https://dav.jianguoyun.com/nsdav"
    }

    override fun initProvider(context: Context, providerContext: ProviderContext) {
        super.initProvider(context, providerContext)
        webDavClient.webDavURL = "https://dav.jianguoyun.com/dav"
    }
}
