/*
 * Names of the files that hold the stored feed and link-account protobuf data.
 */
package com.vallezo.android.sdk.mail.proto.data

object MailPBConstant {

    const val FEED_PB_NAME = "mail_feed.pb"

    const val LINK_ACCOUNT_PB_NAME = "mail_link_account.pb"
}
