/*
 * Types the DataResponse payload as a list of server notifications.
 */
package com.vallezo.galaxy.booxreader.message.data

import com.vallezo.android.sdk.data.account.bean.DataResponse

class NotificationsResponse : DataResponse<List<UserNotification>>()
