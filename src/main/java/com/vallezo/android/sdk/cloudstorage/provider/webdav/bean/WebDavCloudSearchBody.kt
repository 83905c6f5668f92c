/*
 * Models a DAV basicsearch body that Simple XML writes as a d:searchrequest document. The
 * secondary constructor builds the whole tree in one pass: select asks for all properties, from
 * scopes the search to searchHref at infinite depth, where matches displayname against a like
 * pattern, and orderby stays empty. The nested classes mirror the XML elements one to one, and the
 * @Order annotations fix the order in which child elements are written.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.bean

import com.thegrizzlylabs.sardineandroid.model.Allprop
import com.thegrizzlylabs.sardineandroid.model.Prop

import java.io.Serializable

import kotlin.jvm.JvmField

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.NamespaceList
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

@NamespaceList(
        Namespace(prefix = "d", reference = "DAV:"),
        Namespace(prefix = "oc", reference = "http://owncloud.org/ns")
)
@Root(name = "d:searchrequest")
class WebDavCloudSearchBody() : Serializable {

    constructor(searchHref: String?, query: String?) : this() {
        basicsearch = BaseSearch()
        basicsearch?.select = Select()
        basicsearch?.select?.prop = SelectProp()
        basicsearch?.select?.prop?.allprop = Allprop()

        basicsearch?.from = From()
        basicsearch?.from?.scope = Scope()
        // Depth infinity searches the whole subtree under href, not only its direct children.
        basicsearch?.from?.scope?.depth = "infinity"
        basicsearch?.from?.scope?.href = searchHref

        basicsearch?.where = Where()
        basicsearch?.where?.like = Like()
        basicsearch?.where?.like?.prop = Prop()
        // An empty displayname element names the property to compare without supplying a value.
        basicsearch?.where?.like?.prop?.displayname = ""
        // Wrapping the query in % makes it a substring match: query "doc" gives the pattern
        // "%doc%".
        basicsearch?.where?.like?.literal = "%$query%"

        // OrderBy has no fields, so it is written as an empty orderby element.
        basicsearch?.orderby = OrderBy()
    }

    /**
     * Stays null after the no-arg constructor; required = false lets the root be written without
     * it.
     */
    @field:Element(required = false)
    @JvmField
    var basicsearch: BaseSearch? = null

    @Namespace(prefix = "d", reference = "DAV:")
    @Order(elements = ["select", "from", "where", "orderby"])
    class BaseSearch : Serializable {

        @field:Element(required = false)
        @JvmField
        var select: Select? = null

        @field:Element(required = false)
        @JvmField
        var from: From? = null

        @field:Element(required = false)
        @JvmField
        var where: Where? = null

        @field:Element(required = false)
        @JvmField
        var orderby: OrderBy? = null
    }

    @Namespace(prefix = "d", reference = "DAV:")
    class Select : Serializable {

        @field:Element(required = false)
        @JvmField
        var prop: SelectProp? = null
    }

    @Namespace(prefix = "d", reference = "DAV:")
    class SelectProp : Serializable {

        @field:Element(required = false)
        @Namespace(prefix = "d", reference = "DAV:")
        @JvmField
        var allprop: Allprop? = null
    }

    @Namespace(prefix = "d", reference = "DAV:")
    class From : Serializable {

        @field:Element(required = false)
        @JvmField
        var scope: Scope? = null
    }

    @Namespace(prefix = "d", reference = "DAV:")
    @Order(elements = ["href", "depth"])
    class Scope : Serializable {

        @field:Element(required = false)
        @Namespace(prefix = "d", reference = "DAV:")
        @JvmField
        var href: String? = null

        @field:Element(required = false)
        @Namespace(prefix = "d", reference = "DAV:")
        @JvmField
        var depth: String? = null
    }

    @Namespace(prefix = "d", reference = "DAV:")
    class Where : Serializable {

        @field:Element(required = false)
        @JvmField
        var like: Like? = null
    }

    /**
     * The property to compare is written before the literal pattern.
     */
    @Namespace(prefix = "d", reference = "DAV:")
    @Order(elements = ["prop", "literal"])
    class Like : Serializable {

        @field:Element(required = false)
        @Namespace(prefix = "d", reference = "DAV:")
        @JvmField
        var prop: Prop? = null

        @field:Element(required = false)
        @Namespace(prefix = "d", reference = "DAV:")
        @JvmField
        var literal: String? = null
    }

    @Namespace(prefix = "d", reference = "DAV:")
    @Root(name = "orderby")
    class OrderBy : Serializable {
    }
}
