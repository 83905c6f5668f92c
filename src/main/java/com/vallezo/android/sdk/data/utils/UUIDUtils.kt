/*
 * Random UUIDs as 36-character hyphenated or 32-character hex strings, plus a time-ordered version
 * 7 UUID from java-uuid-generator.
 */
package com.vallezo.android.sdk.data.utils

import com.fasterxml.uuid.Generators

import java.util.UUID

object UUIDUtils {

    fun randomUUID(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }

    fun rawUUID(): String {
        return UUID.randomUUID().toString()
    }

    fun shortUUID(): String {
        return rawUUID().replace("-", "")
    }

    fun timeBasedEpochUUID(): String {
        return Generators.timeBasedEpochGenerator().generate().toString()
    }

}
