/*
 * Base for cloud requests that need an AccountContext; it holds the context so subclasses such as
 * BindOnyxDeviceRequest can read it.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest

abstract class BaseAccountRequest constructor(val accountContext: AccountContext) : BaseCloudRequest() {

}
