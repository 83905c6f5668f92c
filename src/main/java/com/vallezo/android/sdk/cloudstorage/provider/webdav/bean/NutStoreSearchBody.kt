/*
 * Models an XML search body that Simple XML writes as a search root with optional path and
 * keywords children, all under the s prefix. The secondary constructor fills both, mapping query
 * to keywords; either may be null, which required = false permits.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.bean

import java.io.Serializable

import kotlin.jvm.JvmField

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

@Root(name = "search")
@Namespace(prefix = "s", reference = "http://ns.jianguoyun.com")
class NutStoreSearchBody() : Serializable {

    constructor(path: String?, query: String?) : this() {
        this.path = path
        this.keywords = query
    }

    @field:Element(name = "path", required = false)
    @Namespace(prefix = "s", reference = "http://ns.jianguoyun.com")
    @JvmField
    var path: String? = null

    @field:Element(name = "keywords", required = false)
    @Namespace(prefix = "s", reference = "http://ns.jianguoyun.com")
    @JvmField
    var keywords: String? = null
}
