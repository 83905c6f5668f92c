package com.vallezo.android.sdk.data.account.bean

/**
 * The data of the users/checkPhoneOrEmail answer.
 */
class CheckPhoneOrEmailBody
