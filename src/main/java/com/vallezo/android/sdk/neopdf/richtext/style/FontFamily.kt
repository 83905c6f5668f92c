/*
 * Keeps font names in a mutable list that preserves insertion order; both copy constructors add
 * the source names into this instance's own new list.
 */
package com.vallezo.android.sdk.neopdf.richtext.style

/**
 * Holds an ordered list of font names.
 */
class FontFamily : Cloneable {
    val fonts: ArrayList<String> = ArrayList()

    constructor()

    constructor(family: FontFamily) {
        fonts.addAll(family.fonts)
    }

    constructor(fonts: List<String>) {
        this.fonts.addAll(fonts)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
