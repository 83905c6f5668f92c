/*
 * Generates random UUID strings, optionally without hyphens (32 hex characters), or time-ordered
 * epoch-based ones.
 */
package com.vallezo.android.sdk.neopdf.lib

import com.fasterxml.uuid.Generators

import java.util.UUID

object UUIDUtils {

    fun rawUUID(): String = UUID.randomUUID().toString()

    fun shortUUID(): String = rawUUID().replace("-", "")

    fun timeBasedEpochUUID(): String = Generators.timeBasedEpochGenerator().generate().toString()

}
