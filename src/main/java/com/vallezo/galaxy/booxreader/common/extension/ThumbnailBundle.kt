/*
 * Gives each unique id a placeholder thumbnail drawable. Drawables are handed out in turn from six
 * resources, and the choice is cached per id, so an id keeps its drawable until it is removed. A
 * removed id gets the next drawable in turn on its next request.
 */
package com.vallezo.galaxy.booxreader.common.extension

import com.vallezo.galaxy.booxreader.R

object ThumbnailBundle {
    private val thumbnailCache = HashMap<String, Int>()
    /**
     * This counter only grows; the modulo in getThumbnail keeps it within the array.
     */
    private var thumbnailIndex = 0
    private val thumbnailResIds = arrayOf(
        R.drawable.ic_thumbnail_primary_01,
        R.drawable.ic_thumbnail_primary_02,
        R.drawable.ic_thumbnail_primary_03,
        R.drawable.ic_thumbnail_primary_04,
        R.drawable.ic_thumbnail_primary_05,
        R.drawable.ic_thumbnail_primary_06
    )

    fun removeThumbnail(idList: List<String>) {
        idList.forEach { thumbnailCache.remove(it) }
    }

    fun removeThumbnail(id: String) {
        thumbnailCache.remove(id)
    }

    fun getThumbnail(uniqueId: String): Int {
        return thumbnailCache[uniqueId] ?: run {
            // Example: the first new id gets drawable 01, the sixth gets 06 and the seventh wraps
            // back to 01.
            thumbnailResIds[thumbnailIndex++ % thumbnailResIds.size].also {
                thumbnailCache[uniqueId] = it
            }
        }
    }

    fun getThumbnailArr(): Array<Int> {
        // This returns the backing array itself, so writes through it change later assignments.
        return thumbnailResIds
    }
}
