/*
 * Defines cover category names as string constants. Each constant's value is identical to its own
 * name.
 */
package com.vallezo.android.sdk.data.common.data.template

object CoverCategoryValue {
    const val CUSTOM = "CUSTOM"
    const val SIMPLE = "SIMPLE"
    const val ILLUSTRATION = "ILLUSTRATION"
    const val GRAPHICAL = "GRAPHICAL"
    const val CUTE_PET = "CUTE_PET"
    const val YEARLY = "YEARLY"
    const val FLOWER = "FLOWER"
    const val FRUIT = "FRUIT"
}
