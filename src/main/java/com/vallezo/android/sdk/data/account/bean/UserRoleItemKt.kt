/*
 * Role name constants with integer flags, plus a list of the three VIP names.
 */
@file:JvmName("UserRoleItemKt")

package com.vallezo.android.sdk.data.account.bean

/**
 * The const values are inlined, so using them above their declarations is fine; the list order
 * does not follow the flags 2, 3, 4.
 */
val VIP_LIST = listOf(VIP_ONYX, VIP_PERMANENT, VIP_STAR)
const val VIP_ONYX = "galaxyOnyxMember" //Onyx Boox Membership
const val VIP_ONYX_FLAG = 2
const val VIP_STAR = "galaxyStarNoteMember"
const val VIP_STAR_FLAG = 3
const val VIP_PERMANENT = "galaxyStarNotePermanentMember" //Permanent membership
const val VIP_PERMANENT_FLAG = 4
const val NORMAL_ROLE_FLAG = 1
