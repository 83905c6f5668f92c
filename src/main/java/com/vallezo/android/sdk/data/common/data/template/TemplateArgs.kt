/*
 * Wraps optional SpaceArgs; its shallow clone shares that SpaceArgs instance.
 */
package com.vallezo.android.sdk.data.common.data.template

class TemplateArgs : Cloneable {
    var spaceArgs: SpaceArgs? = null

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }
}
