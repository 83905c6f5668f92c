/*
 * Lists the device's storage volumes as SDCardInfo objects, each holding path, label, uuid, mount
 * state, removability and byte sizes. getSDCardInfo picks a route by API level. On N and later it
 * reads StorageManager.storageVolumes and resolves each path with the function from
 * getVolumePathFunction. Below N it reaches the volume list and its getters through reflection.
 * getRemovableSd only filters that result, and sizes are read from StatFs once, when each
 * SDCardInfo is built.
 */
package com.vallezo.android.sdk.base.utils

import android.content.Context
import android.os.Build
import android.os.StatFs
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.text.TextUtils
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import java.io.File
import java.lang.reflect.InvocationTargetException

object SDCardUtils {
    class SDCardInfo(val path:String,
                     val description:String,
                     val uuid:String,
                     val state: String,
                     val isRemovable: Boolean) {
        /**
         * Both sizes are computed once, while the object is constructed, so they are a snapshot
         * and later changes in free space need a new instance.
         */
        val totalSize = calculateTotalSize(path)
        val availableSize = calculateAvailableSize(path)

        fun calculateAvailableSize(anyPathInFs: String?): Long {
            if (TextUtils.isEmpty(anyPathInFs)) {
                return 0
            }
            val statFs = StatFs(anyPathInFs)
            // StatFs counts blocks, so bytes are block size times block count, e.g. 4096 × 1000 =
            // 4,096,000 bytes; an empty or null path gives 0 without touching StatFs.
            return statFs.blockSizeLong * statFs.availableBlocksLong
        }

        fun calculateTotalSize(anyPathInFs: String?): Long {
            if (TextUtils.isEmpty(anyPathInFs)) {
                return 0
            }
            val statFs = StatFs(anyPathInFs)
            return statFs.blockSizeLong * statFs.blockCountLong
        }

        override fun toString(): String {
            // Formatter.formatFileSize needs a Context to render the byte counts as readable
            // units.
            val context = ResManager.appContext
            return "SDCardInfo {path = $path, state = $state, isRemovable = $isRemovable, " +
                    "totalSize = ${android.text.format.Formatter.formatFileSize(context, totalSize)}, " +
                    "availableSize = ${android.text.format.Formatter.formatFileSize(context, availableSize)}}"
        }
    }

    /**
     * Chooses the resolver once, so the reflection lookups run once per getSDCardInfo call rather
     * than once per volume. The order of preference is the public directory on R, then a getPath
     * method, then a getDirectory method, then any public String getter with "path" in its name.
     * Every resolver yields null when no path can be found.
     */
    fun getVolumePathFunction(): (StorageVolume) -> String? {
        return when {
            isApiLevelAbove(Build.VERSION_CODES.R) -> {
                { volume -> volume.directory?.absolutePath }
            }
            // getMethodSafely runs twice here, once in the check and once in the lookup below; the
            // !! relies on the second call finding what the first did.
            ReflectUtils.getMethodSafely(StorageVolume::class.java, "getPath") != null -> {
                val getPath = ReflectUtils.getMethodSafely(StorageVolume::class.java, "getPath")!!
                { volume -> getPath.invoke(volume) as? String }
            }
            ReflectUtils.getMethodSafely(StorageVolume::class.java, "getDirectory") != null -> {
                val getDirectory = ReflectUtils.getMethodSafely(StorageVolume::class.java, "getDirectory")!!
                { volume -> (getDirectory.invoke(volume) as? File)?.absolutePath }
            }
            else -> {
                // Fall back to any public String getter whose name mentions a path
                val getMethodName = StorageVolume::class.java.methods.firstOrNull {
                    it.name.lowercase().contains("path") && it.returnType == String::class.java
                }
                // With no matching getter, every volume resolves to null, so getSDCardInfo returns
                // an empty list on this route.
                getMethodName?.let {
                    { volume: StorageVolume ->
                        val path = getMethodName.invoke(volume) as? String
                        // A value from an arbitrary "path" getter is kept only if
                        // FileUtils.fileExist accepts it.
                        if (FileUtils.fileExist(path)) path else null
                    }
                } ?: { _: StorageVolume -> null }
            }
        }
    }

    fun getRemovableSd(): List<SDCardInfo> {
        return getSDCardInfo().filter { it.isRemovable }
    }

    fun getSDCardInfo(): List<SDCardInfo> {
        val lists = mutableListOf<SDCardInfo>()

        val context = ResManager.appContext
        val sm = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        if (isApiLevelAbove(Build.VERSION_CODES.N)) {
            val storageVolumes = sm.storageVolumes
            if (storageVolumes.isNotEmpty()) {
                val getPathFunction = getVolumePathFunction()
                for (volume in storageVolumes) {
                    // Volumes whose path resolves to null are skipped, so the list can be shorter
                    // than storageVolumes.
                    getPathFunction.invoke(volume)?.let { path ->
                        lists.add(SDCardInfo(
                            path = path,
                            description = volume.getDescription(context) ?: "",
                            uuid = volume.uuid ?: "",
                            state = volume.state,
                            isRemovable = volume.isRemovable))
                    }
                }
            }

        } else {
            // If any of the four caught exceptions is thrown, its stack trace is printed and the
            // loop stops. The volumes added before that point are still returned.
            try {
                val storageVolumeClazz = Class.forName("android.os.storage.StorageVolume")
                val getPath = storageVolumeClazz.getMethod("getPath")
                val isRemovable = storageVolumeClazz.getMethod("isRemovable")
                val getDescription = storageVolumeClazz.getMethod("getDescription")
                val getUuid = storageVolumeClazz.getMethod("getUuid")


                val getVolumeState = StorageManager::class.java.getMethod("getVolumeState", String::class.java)
                val getVolumeList = StorageManager::class.java.getMethod("getVolumeList")

                val result = getVolumeList.invoke(sm)

                // getVolumeList returns an array whose element type is only known through
                // reflection, so java.lang.reflect.Array reads its length and elements.
                for (i in 0 until java.lang.reflect.Array.getLength(result)) {
                    val storageVolumeElement = java.lang.reflect.Array.get(result, i)
                    val path = getPath.invoke(storageVolumeElement) as String
                    val description = getDescription.invoke(storageVolumeElement) as? String ?: ""
                    // A null uuid becomes an empty string further down, matching the N-and-later
                    // branch.
                    val uuid = getUuid.invoke(storageVolumeElement) as? String
                    val isRemovableResult = isRemovable.invoke(storageVolumeElement) as Boolean
                    // On this route the mount state comes from StorageManager, looked up by the
                    // volume's path, not from the volume object.
                    val state = getVolumeState.invoke(sm, path) as String
                    lists.add(SDCardInfo(
                        path = path,
                        description = description,
                        uuid = uuid ?: "",
                        state= state,
                        isRemovable = isRemovableResult))
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return lists
    }
}
