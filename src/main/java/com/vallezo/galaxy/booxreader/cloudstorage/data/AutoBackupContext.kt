/*
 * Shared state for one auto-backup run: authorised providers and task lists, both keyed by
 * provider name. Tasks whose name has no provider can be stripped out and returned.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.replicator.note.db.AutoBackupTaskProvider
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupTask

import java.util.concurrent.ConcurrentHashMap

class AutoBackupContext {
    val providerMap: ConcurrentHashMap<String, BaseCloudStorageProvider> = ConcurrentHashMap<String, BaseCloudStorageProvider>()
    val taskMap: ConcurrentHashMap<String, MutableList<AutoBackupTask>> = ConcurrentHashMap<String, MutableList<AutoBackupTask>>()
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var autoBackupTaskProvider: AutoBackupTaskProvider
    fun clear() {
        providerMap.clear()
        taskMap.clear()
    }

    /**
     * True when every task list is empty, including when the map has no keys.
     */
    fun isEmpty(): Boolean {
        taskMap.forEach {
            if (it.value.isNotEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * Example: with tasks under A and B and only A in providerMap, key B is removed and B's tasks
     * are returned. A's tasks stay.
     */
    fun removeUnsupportedTask(): List<AutoBackupTask> {
        val delete: MutableList<AutoBackupTask> = mutableListOf()
        val removeKey = mutableListOf<String>()
        taskMap.forEach {
            if (!providerMap.containsKey(it.key)) {
                removeKey.add(it.key)
                delete.addAll(it.value)
            }
        }
        removeKey.forEach {
            taskMap.remove(it)
        }
        return delete
    }
}
