/*
 * String constants naming template categories, such as WORK, STUDY and CUSTOM, each equal to its
 * own identifier.
 */
package com.vallezo.android.sdk.data.common.data.template

object TemplateCategoryValue {

    const val BASE = "BASE"
    const val WORK = "WORK"
    const val STUDY = "STUDY"
    const val LIFE = "LIFE"
    const val WRITE = "WRITE"
    const val PLAN = "PLAN"
    const val MEETING = "MEETING"
    const val SPECIALITY = "SPECIALITY"
    const val CUSTOM = "CUSTOM"

}
