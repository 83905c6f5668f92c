package com.vallezo.android.sdk.replicator.note.data.point

import com.vallezo.android.sdk.base.data.TinyPoint
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.path.PointPaths
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Reads and writes the points of one page's shapes. Each save writes one file,
 * <pageId>_<revisionId>, in the page's point folder; a shape's points are found in the file of its
 * revision.
 *
 * File layout (big-endian): the shape count, then per shape its id (UTF), the point count and per
 * point x, y (float), pressure, size (short) and time (int).
 */
class PagePointLoader(val pageId: String, val dirPath: String) {
    var revisionId: String? = null

    private fun pointFile(revisionId: String?): File = File(dirPath, PointDocumentUtils.getPointFileName(pageId, revisionId))

    /**
     * The points of every shape in the page's point files, by shape id. A shape found in several
     * files keeps the points of the newest file.
     */
    fun loadShapePointList(): MutableMap<String, ShapeRepo> {
        val result = LinkedHashMap<String, ShapeRepo>()
        val files = File(dirPath).listFiles { file ->
            file.isFile && PointDocumentUtils.parseRevisionPageId(file.name)?.value == pageId
        } ?: return result
        files.sortedBy { it.lastModified() }.forEach { file ->
            readFile(file)?.forEach { result[it.shapeUniqueId] = it }
        }
        return result
    }

    /**
     * The points of the given shapes, read from the files of the given revisions: the map goes
     * from a revision id to the ids of the shapes to take from it.
     */
    fun loadShapePointList(revisionShapeIdsMap: Map<String, List<String>>): MutableMap<String, ShapeRepo> {
        val result = LinkedHashMap<String, ShapeRepo>()
        revisionShapeIdsMap.forEach { (revision, shapeIds) ->
            val wanted = shapeIds.toSet()
            readFile(pointFile(revision))?.filter { wanted.contains(it.shapeUniqueId) }?.forEach { result[it.shapeUniqueId] = it }
        }
        return result
    }

    /**
     * Writes the shapes' points to the file of the revision, replacing it.
     */
    fun saveShapePointList(shapeRepoList: List<ShapeRepo>, revisionId: String) {
        val file = pointFile(revisionId)
        try {
            file.parentFile?.mkdirs()
            val tmp = File(file.path + ".tmp")
            DataOutputStream(BufferedOutputStream(FileOutputStream(tmp))).use { out ->
                out.writeInt(shapeRepoList.size)
                shapeRepoList.forEach { repo ->
                    out.writeUTF(repo.shapeUniqueId)
                    val points = repo.tinyPointList.orEmpty()
                    out.writeInt(points.size)
                    points.forEach {
                        out.writeFloat(it.x)
                        out.writeFloat(it.y)
                        out.writeShort(it.pressure.toInt())
                        out.writeShort(it.size.toInt())
                        out.writeInt(it.time)
                    }
                }
            }
            if (!tmp.renameTo(file)) {
                throw IOException("cannot write $file")
            }
        } catch (e: IOException) {
            Debug.e(PagePointLoader::class.java, "save points fail: $file", e)
        }
    }

    private fun readFile(file: File): List<ShapeRepo>? {
        if (!file.isFile) {
            return null
        }
        return try {
            DataInputStream(BufferedInputStream(FileInputStream(file))).use { input ->
                List(input.readInt()) {
                    val shapeId = input.readUTF()
                    val points = List(input.readInt()) {
                        TinyPoint(input.readFloat(), input.readFloat(), input.readShort(), input.readShort(), input.readInt())
                    }
                    ShapeRepo().setShapeUniqueId(shapeId).setTinyPointList(points)
                }
            }
        } catch (e: IOException) {
            Debug.e(PagePointLoader::class.java, "read points fail: $file", e)
            null
        }
    }

    companion object {
        fun saveToPointFile(shapeRepoList: List<ShapeRepo>, documentId: String, pageId: String, revisionId: String) {
            PagePointLoader(pageId, PointPaths.appPagePointDir(documentId, pageId).toAbsolutePath().toString())
                .saveShapePointList(shapeRepoList, revisionId)
        }
    }
}
