/*
 * Query reply: ResponeData carrying a list of per-task results.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor.bean

import com.vallezo.android.sdk.data.common.data.ResponeData

class QueryResponse: ResponeData<List<QueryResponseTaskBean>>()
