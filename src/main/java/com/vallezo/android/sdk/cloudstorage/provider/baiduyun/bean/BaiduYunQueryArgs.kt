/*
 * Holds mutable query parameters for listing requests, with method defaulting to "list". Copies
 * are made through a JSON round trip, and companion helpers build a paged recursive listing of the
 * root and map sort enums to request strings.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.data.utils.JSONUtils
import org.apache.commons.lang3.BooleanUtils
import java.io.Serializable
import java.util.Locale

class BaiduYunQueryArgs : Serializable {
  var dir: String? = null
  var path: String? = null
  var order: String? = null
  var limit = 0
  var method: String? = "list"
  var start = 0
  var rtype = 1
  var recursion = 0
  var web = 0
  var dlink = 0
  var num = 0
  var page = 0
  var fsids: List<Long>? = null
  var key: String? = null
  var size = 0
  var isdir = 0

  @JSONField(name = "access_token")
  var accessToken: String? = null

  /**
   * Serializes to JSON and parses back, so only fields the JSON mapping handles carry over, and !!
   * throws if parsing yields null.
   */
  fun copy(): BaiduYunQueryArgs {
    return JSONUtils.parseObject(JSONUtils.toJson(this), BaiduYunQueryArgs::class.java)!!
  }

  companion object {
    const val RECURSION_PARAM_KEY = "recursion"
    /**
     * Starts at offset start and fetches pages of 1000; toInteger(true) sets recursion and web to
     * 1.
     */
    fun createFetchAllQueryArgs(start: Int): BaiduYunQueryArgs {
      val args = BaiduYunQueryArgs()
      args.method = "listall"
      args.path = "/"
      args.start = start
      args.limit = 1000
      args.recursion = BooleanUtils.toInteger(true)
      args.web = BooleanUtils.toInteger(true)
      args.order = "size"
      return args
    }

    /**
     * Returns "name" or "size", and "time" for any other value.
     */
    fun getSortBy(sortBy: SortBy): String {
      return when (sortBy) {
        SortBy.Name, SortBy.Size -> sortBy.name
        else -> "time"
      }.lowercase(Locale.getDefault())
    }

    /**
     * Desc gives "1", and any other order gives null.
     */
    fun getSortOrder(sortOrder: SortOrder): String? {
      return if (sortOrder == SortOrder.Desc) "1" else null
    }
  }
}
