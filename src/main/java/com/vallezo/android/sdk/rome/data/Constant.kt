/*
 * Holds string keys used across the feed code: link rel values matched in RomeUtils (acquisition,
 * image, thumbnail, self), the type parameters SyndType looks for, and assorted setting, request
 * and OPML keys.
 */
package com.vallezo.android.sdk.rome.data

object Constant {
    const val RSS = "rss"

    const val WEB = "web"

    const val BOOX = "BOOX"

    const val ACQUISITION_TAG = "acquisition"

    const val NAVIGATION = "navigation"

    const val IMAGE_TAG = "image"

    const val SOURCE_TYPE_TAG = "sourceType"
    const val URL_TAG = "url"
    const val KIND = "kind"
    const val PROFILE = "profile"
    const val CATALOG = "catalog"

    const val PARENT_TAG = "parent"
    /**
     * Compared for equality with a link's rel in RomeUtils.isOPDSFeed; one such link marks the
     * feed as OPDS.
     */
    const val SELF = "self"
    const val THUMBNAIL_TAG = "thumbnail"
    const val APPLICATION = "application"
    const val HTTP_TAG = "http"

    // Link rel attribute
    const val OPDS_NEXT_PAGE_REL_TAG = "next"

    const val SETTINGS_GLOBAL_KEY_WEEK_START = "week_start"

    const val CLIENT_TYPE = "clientType"
    const val USER_INFO = "userInfo"
    const val ID_TAG = "id"
    const val QRCODE_ID = "qrcodeId"

    const val XML_URL = "xmlUrl"
}
