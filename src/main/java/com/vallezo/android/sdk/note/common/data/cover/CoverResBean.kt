/*
 * Holds the data of one cover resource: id, title, icon resource id, creation and update dates,
 * url and a type code. Properties can only be written through the setters, and each setter returns
 * this bean so it can be built in one chained expression. Unset numbers stay 0 and unset
 * references stay null.
 */
package com.vallezo.android.sdk.note.common.data.cover

import java.util.Date

class CoverResBean {

    var id: String? = null
        private set

    var title: String? = null
        private set

    var iconResId = 0
        private set

    var createdAt: Date? = null
        private set

    var updatedAt: Date? = null
        private set

    var url: String? = null
        private set

    var type = 0
        private set

    fun setCreatedAt(createdAt: Date?): CoverResBean {
        this.createdAt = createdAt
        return this
    }

    fun setIconResId(iconResId: Int): CoverResBean {
        this.iconResId = iconResId
        return this
    }

    fun setId(id: String?): CoverResBean {
        this.id = id
        return this
    }

    fun setTitle(title: String?): CoverResBean {
        this.title = title
        return this
    }

    fun setType(type: Int): CoverResBean {
        this.type = type
        return this
    }

    fun setUpdatedAt(updatedAt: Date?): CoverResBean {
        this.updatedAt = updatedAt
        return this
    }

    fun setUrl(url: String?): CoverResBean {
        this.url = url
        return this
    }
}
