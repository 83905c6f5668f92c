/*
 * Query request body that wraps the list of tasks to check.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor.bean

data class QueryBean(var tasks: List<QueryTaskBean>)
