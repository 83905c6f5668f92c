/*
 * Configures the generic WebDAV provider, whose server URL comes from the account. The part of
 * that URL after "/dav/" scopes each search body, and the search endpoint is the URL cut just
 * after "/dav/". initProvider copies the URL into the client, falling back to a sample server in
 * debug mode, and logOut clears it.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav

import android.content.Context
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.cloudstorage.provider.webdav.bean.SearchBuilder
import com.vallezo.android.sdk.cloudstorage.provider.webdav.bean.WebDavCloudSearchBody
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import org.apache.commons.lang3.StringUtils
import java.io.File
import java.util.regex.Pattern

class WebDavCloudProvider : WebDavProvider() {
    /**
     * Matches only http or https URLs containing "/dav/", ignoring case.
     */
    val DAV_PATTERN: Pattern = Pattern.compile("^http[s]?://.+/dav/.*", Pattern.CASE_INSENSITIVE)

    init {
        provider = Provider.WEBDAV
    }

    // Returns the part of the URL after "/dav/", or the separator when there is none
    fun extractDavPath(webDavUrl: String?): String {
        if (StringUtils.isEmpty(webDavUrl)) {
            return File.separator
        }
        val matcher = DAV_PATTERN.matcher(webDavUrl)
        if (!matcher.find()) {
            return File.separator
        }
        // Takes the text after the first "/dav/": a URL ending in "/remote.php/dav/files/u" gives
        // "files/u". This lookup is case-sensitive, so an uppercase "/DAV/" that passed the
        // pattern gives an empty string, and therefore the separator.
        val defaultPath = StringUtils.substringAfter(webDavUrl, "/dav/")
        if (StringUtils.isEmpty(defaultPath)) {
            return File.separator
        }
        return defaultPath
    }

    override fun getEnableFeatures(): Set<ProviderFeature> {
        return providerAccountModel?.enableFeatures
                ?: setOf(ProviderFeature.Note, ProviderFeature.Document)
    }

    override fun createSearchBuilder(keyword: String?): SearchBuilder {
        val searchBuilder = super.createSearchBuilder(keyword)
        val path: String = extractDavPath(getWebDavUrl())
        searchBuilder.body = WebDavCloudSearchBody(path, keyword)
        return searchBuilder
    }

    override fun getWebDavSearchUrl(): String? {
        val searchUrl = super.getWebDavSearchUrl()
        if (searchUrl == null || searchUrl.isEmpty()) {
            return searchUrl
        }
        return if (searchUrl.contains("/dav/")) {
            // Adding 5, the length of "/dav/", keeps the trailing slash, so
            // "/remote.php/dav/files/u" is cut to end at "/remote.php/dav/".
            searchUrl.substring(0, searchUrl.indexOf("/dav/") + 5)
        } else searchUrl
    }

    override fun initProvider(context: Context, providerContext: ProviderContext) {
        super.initProvider(context, providerContext)
        var defaultUrl = getWebDavUrl()
        // Outside debug mode, a null or empty URL is stored unchanged.
        if ((defaultUrl == null || defaultUrl.isEmpty()) && Debug.debug) {
            defaultUrl = "http://cloud.example:9888/remote.php/dav/files/webdav"
        }
        webDavClient.webDavURL = defaultUrl
    }

    override fun logOut(context: Context) {
        webDavClient.webDavURL = null
        super.logOut(context)
    }
}
