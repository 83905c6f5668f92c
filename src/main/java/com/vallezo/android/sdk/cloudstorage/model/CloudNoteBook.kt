/*
 * Models a notebook as a node in a chain of parent links. parentTitles walks that chain upward and
 * returns the titles with the root first. createCloudRootDirectory puts this notebook under a
 * device-model node, which sits under an "onyx" node. clone copies the whole chain recursively.
 */
package com.vallezo.android.sdk.cloudstorage.model

import android.os.Build

class CloudNoteBook(
    var guid: String? = null,
    var title: String? = null
) {
    var parent: CloudNoteBook? = null

    // Sets the parent and returns this notebook for chaining.
    fun withParent(parent: CloudNoteBook?): CloudNoteBook {
        this.parent = parent
        return this
    }

    /**
     * Replaces any existing parent. Afterwards parentTitles is ["onyx", Build.MODEL, title].
     */
    fun createCloudRootDirectory() {
        val onyxRoot = CloudNoteBook().apply {
            title = "onyx"
        }
        val deviceRoot = CloudNoteBook().apply {
            title = Build.MODEL

        }
        this.withParent(deviceRoot)
        deviceRoot.withParent(onyxRoot)
    }

    /**
     * Every title in the chain must be non-null or the !! throws. The chain must not loop back on
     * itself, or the walk never ends.
     */
    val parentTitles: List<String>
        get() {
            val l = arrayListOf<String>()
            var n: CloudNoteBook? = this
            while (n != null) {

                l.add(n.title!!)
                n = n.parent
            }
            l.reverse()
            return l
        }

    companion object {
        fun create(id: String?, title: String?): CloudNoteBook {
            return CloudNoteBook(id, title)
        }

        /**
         * Each parent is cloned too, so the copy shares no notebook objects with bean. bean must
         * be non-null or the !! throws.
         */
        fun clone(bean: CloudNoteBook?): CloudNoteBook {
            return CloudNoteBook().apply {
                guid = bean!!.guid
                withParent(bean.parent?.let { clone(it) })
                title = bean.title
            }
        }

        // Turns non-breaking spaces into plain spaces, then strips leading and trailing characters up to ' '.
        fun trim(title: String): String {
            return title.replace("\u00A0", " ").trim { it <= ' ' }
        }
    }
}
