package com.vallezo.android.sdk.cloudstorage.provider.onedrive

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.R

import kotlin.text.Regex

/**
 * Scopes supported by OneDrive.
 */
object Scope {

    /**
     * This separates the scope from its description in toString.
     */
    const val DELIM = "\n---\n"

    /**
     * Returns the string value from resources of the specified ID.
     */
    fun getResString(res: Int): String? {
        return ResManager.getString(res)
    }

    /**
     * Contains scopes for Wl resource group.
     */
    enum class WL(desc: Int) {
        SIGN_IN(R.string.wl_signin),
        OFFLINE_ACCESS(R.string.wl_offline_access);

        val description: String?

        init {
            // Enum constants are built once, so the description is resolved only on first use of
            // the enum. Later resource changes are not picked up.
            description = getResString(desc)
        }

        /**
         * The name is used unchanged, giving "wl.SIGN_IN".
         */
        val scope: String
            get() = "wl." + name

        override fun toString(): String {
            // A null description prints as "null", for example "wl.SIGN_IN\n---\nnull".
            return scope + DELIM + description
        }
    }
    /**
     * Contains scopes for OneNote resource group.
     */
    enum class OFFICE(desc: Int) {
        ONENOTE_CREATE(R.string.on_create),
        ONENOTE_UPDATE(R.string.on_update),
        ONENOTE(R.string.on_base);

        val description: String?

        init {
            description = getResString(desc)
        }

        fun getScope(): String {
            return "office." + name
        }

        override fun toString(): String {
            return getScope() + DELIM + description
        }
    }
    /**
     * Contains scopes for OneDrive resource group.
     */
    enum class FILES {
        READWRITE_ALL, READWRITE; // no description for now

        val scope: String
            get() = "files." + name.replace("_".toRegex(), ".")

        override fun toString(): String {
            return scope
        }
    }
    /**
     * Contains scopes for OneNote resource group.
     */
    enum class NOTES {
        CREATE, READWRITE_ALL;

        fun getScope(): String {
            // CREATE gives "Notes.CREATE" and READWRITE_ALL gives "Notes.READWRITE.ALL".
            return "Notes." + name.replace("_".toRegex(), ".")
        }

        override fun toString(): String {
            return getScope()
        }
    }
    /**
     * Contains scopes for User resource group.
     */
    enum class USER {
        READ;

        fun getScope(): String {
            return "user." + name.replace("_".toRegex(), ".")
        }

        override fun toString(): String {
            return getScope()
        }
    }
}
