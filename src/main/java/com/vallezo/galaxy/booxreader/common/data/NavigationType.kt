/*
 * Lists navigation destination types as string constants, plus the keys that name the type and its
 * data.
 */
package com.vallezo.galaxy.booxreader.common.data

/**
 * 导航类型
 */
object NavigationType {
    /**
     * The two KEY_ constants name entries; the rest are type values with mixed spellings such as
     * APP and Library, so they must be matched exactly.
     */
    const val KEY_NAV_TYPE = "NavigationType"
    const val KEY_NAV_DATA = "NavigationData"

    const val APP = "APP"
    const val LIBRARY = "Library"
    const val SETTINGS = "Settings"
    const val MARKET = "Market"
    const val LOGIN = "Login"
    const val UPGRADE = "Upgrade"
    const val WEB_URL = "WebUrl"
    const val MEMBER_CENTER = "MemberCenter"
    const val MEMBER_CHARGE = "MemberCharge"
    const val MESSAGE_CENTER = "MessageCenter"
    const val RED_BOOK = "RedBook"
    const val JOIN_VIP_DIALOG = "JoinVipDialog"
    const val NEW_HTML_WINDOW = "NewHtmlWindow"
    const val LIBRARY_MATERIAL = "LibraryMaterial"
    const val VIP_CENTER = "VipCenter"
}
