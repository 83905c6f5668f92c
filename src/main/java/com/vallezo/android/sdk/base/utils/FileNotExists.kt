/*
 * Predicate that returns true when the given file does not exist on disk.
 */
package com.vallezo.android.sdk.base.utils

import java.io.File

internal object FileNotExists : (File) -> Boolean {
    override fun invoke(file: File): Boolean = !file.exists()
}
