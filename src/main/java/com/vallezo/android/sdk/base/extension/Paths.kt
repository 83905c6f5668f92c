package com.vallezo.android.sdk.base.extension

import com.vallezo.android.sdk.base.utils.Debug
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

/**
 * File-system path helpers over java.nio.file, for the app's own directories.
 */
object Paths {

    fun toPath(path: String): Path = java.nio.file.Paths.get(path)

    fun toPath(file: File): Path = file.toPath()

    @JvmName("stringToPath")
    fun String.toPath(): Path = toPath(this)

    /**
     * The path with each non-empty part appended as a child: append(/a, "b", "c") gives /a/b/c.
     */
    fun append(path: Path, vararg more: String?): Path {
        var result = path
        more.forEach {
            if (!it.isNullOrEmpty()) {
                result = result.resolve(it)
            }
        }
        return result
    }

    fun append(path: String, vararg more: String?): Path = append(toPath(path), *more)

    fun append(file: File, vararg more: String?): Path = append(file.toPath(), *more)

    @JvmName("appendTo")
    fun Path.append(vararg more: String?): Path = append(this, *more)

    fun asFile(path: Path): File = path.toFile()

    fun asFile(path: String): File = File(path)

    @JvmName("pathAsFile")
    fun Path.asFile(): File = toFile()

    fun isFile(path: Path): Boolean = Files.isRegularFile(path)

    val Path.isFile: Boolean
        @JvmName("pathIsFile") get() = Files.isRegularFile(this)

    /**
     * Copies src to dst, creating dst's parent directories first; false when the copy fails.
     */
    fun copyFile(src: Path, dst: Path, replaceExisting: Boolean = true): Boolean {
        return try {
            dst.parent?.let { Files.createDirectories(it) }
            if (replaceExisting) {
                Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING)
            } else {
                Files.copy(src, dst)
            }
            true
        } catch (e: Exception) {
            Debug.w(e)
            false
        }
    }

    /** Creates path and its missing parents; a failure is logged, not thrown. */
    fun createDirectoriesSafely(path: Path): Boolean = runCatching { Files.createDirectories(path) }.onFailure { Debug.w(it) }.isSuccess

    /** Creates the missing parent directories of path; a failure is logged, not thrown. */
    fun createParentDirectoriesSafely(path: Path): Boolean = path.parent?.let { createDirectoriesSafely(it) } ?: true

    @JvmName("copyFileTo")
    fun Path.copyFile(dst: Path, replaceExisting: Boolean = true): Boolean = copyFile(this, dst, replaceExisting)

    /**
     * The files and directories under path, those in its subdirectories too when recursive; empty
     * when path is not a directory.
     */
    fun listFiles(path: Path, recursive: Boolean = true): List<File> {
        val dir = path.toFile()
        if (!dir.isDirectory) {
            return emptyList()
        }
        if (!recursive) {
            return dir.listFiles()?.toList() ?: emptyList()
        }
        return dir.walkTopDown().filter { it != dir }.toList()
    }

    fun listFiles(path: String, recursive: Boolean = true): List<File> = listFiles(toPath(path), recursive)

    /**
     * Deletes path and everything under it; true when nothing is left.
     */
    fun deleteDirectory(path: Path): Boolean {
        val file = path.toFile()
        if (!file.exists()) {
            return true
        }
        return file.deleteRecursively()
    }

    fun deleteDirectory(path: String): Boolean = deleteDirectory(toPath(path))

    /**
     * path itself when it is absolute, otherwise path resolved against parentDir.
     */
    fun absolutePath(path: String, parentDir: String): String {
        val target = toPath(path)
        if (target.isAbsolute) {
            return target.toString()
        }
        return toPath(parentDir).resolve(target).normalize().toString()
    }

    fun absolutePath(path: String, parentDir: Path): String = absolutePath(path, parentDir.toString())

    /**
     * path relative to baseDir: "/data/files/a/b" against "/data/files" gives "a/b". A relative
     * path is returned as it is, and so is one outside baseDir (absolutePath gives it back unchanged:
     * a reader document's page keeps the book's own path).
     */
    fun relativePath(path: String, baseDir: String): String {
        val target = toPath(path)
        if (!target.isAbsolute || !target.normalize().startsWith(toPath(baseDir).normalize())) {
            return path
        }
        return toPath(baseDir).normalize().relativize(target.normalize()).toString()
    }
}
