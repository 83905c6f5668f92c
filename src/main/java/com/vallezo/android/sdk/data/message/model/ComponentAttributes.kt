/*
 * Holds the settings of one notification component, such as size, text, URL, string lists,
 * strategies and extra args.
 */
package com.vallezo.android.sdk.data.message.model

import com.vallezo.android.sdk.base.extension.StringMap

class ComponentAttributes {
    var height = 0
    var resize = false
    var width = 0
    var value = ""
    var text = ""
    var url = ""
    /**
     * The lists start empty rather than null, so readers can iterate them without null checks.
     */
    var titleList: List<String> = ArrayList()
    var imageList: List<String> = ArrayList()
    var contentList: List<String> = ArrayList()
    var closeStrategy = ""
    var navType = ""
    var args = StringMap()
}
