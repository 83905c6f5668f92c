/*
 * Holds the picker options, set through chainable setters that each return this creator, and
 * builds a system ACTION_GET_CONTENT intent from them. The intent carries the MIME types and
 * whether more than one item may be picked. forResult starts it through Matisse with a request
 * code, or through a registered launcher.
 */
package com.vallezo.android.sdk.matisse

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.vallezo.android.sdk.matisse.engine.ImageEngine

/**
 * What the picker offers and how: the MIME types, how many may be picked, the size filters, and
 * the look. forResult starts it.
 */
class SelectionCreator internal constructor(private val matisse: Matisse, val mimeTypes: Set<MimeType>) {
    var showSingleMediaType = false
        private set
    var countable = false
        private set
    var originalEnable = false
        private set
    var maxSelectable = 1
        private set
    var gridExpectedSize = 0
        private set
    var themeId = 0
        private set
    var imageEngine: ImageEngine? = null
        private set
    val filters = mutableListOf<SizeFilter>()

    fun showSingleMediaType(show: Boolean) = apply { showSingleMediaType = show }

    fun countable(countable: Boolean) = apply { this.countable = countable }

    fun originalEnable(enable: Boolean) = apply { originalEnable = enable }

    fun maxSelectable(max: Int) = apply { maxSelectable = max }

    fun addFilter(filter: SizeFilter) = apply { filters.add(filter) }

    fun gridExpectedSize(size: Int) = apply { gridExpectedSize = size }

    fun imageEngine(engine: ImageEngine) = apply { imageEngine = engine }

    fun theme(themeId: Int) = apply { this.themeId = themeId }

    fun forResult(requestCode: Int) {
        matisse.startActivityForResult(pickIntent(), requestCode)
    }

    /** The same pick, its result delivered to the caller's registered launcher. */
    fun forResult(launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(pickIntent())
    }

    private fun pickIntent(): Intent {
        val types = mimeTypes.map { it.mimeTypeName }.toTypedArray()
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            type = if (types.size == 1) types[0] else "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, types)
            // Multiple picking is allowed only when maxSelectable is above 1; the default of 1
            // gives a single pick.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
            addCategory(Intent.CATEGORY_OPENABLE)
        }
    }
}
