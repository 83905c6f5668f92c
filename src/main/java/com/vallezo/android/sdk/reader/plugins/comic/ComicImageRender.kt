package com.vallezo.android.sdk.reader.plugins.comic

import com.vallezo.android.sdk.base.utils.ImageRender
import java.io.InputStream

/**
 * Draws comic pages: the path of a page is an entry of the archive, not a file.
 */
class ComicImageRender(private val archive: ComicArchive) : ImageRender() {

    override fun pathInputStream(path: String?): InputStream? {
        path ?: return null
        return archive.getPageInputStream(path)
    }
}
