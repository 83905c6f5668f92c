/*
 * Query result type for feed templates that adds nothing to QueryResult.
 */
package com.vallezo.android.sdk.mail.data

import com.vallezo.android.sdk.data.common.data.QueryResult
import com.vallezo.android.sdk.mail.model.FeedTemplate

class FeedTemplateResult : QueryResult<FeedTemplate>() {
}
