/*
 * Holds an optional resource name, null until assigned.
 */
package com.vallezo.android.sdk.genericshape

class ResourceAttr {
    var resName: String? = null
}
