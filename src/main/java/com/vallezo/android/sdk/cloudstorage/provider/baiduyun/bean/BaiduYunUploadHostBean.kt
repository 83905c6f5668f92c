/*
 * Maps upload host data: a host, then primary, backup and QUIC server lists whose entries each
 * wrap one server string, plus error, expiry and timing fields.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean

data class BaiduYunUploadHostBean(
  val bak_servers: List<BakServer>,
  val client_ip: String,
  val error_code: Int,
  val error_msg: String,
  val expire: Int,
  val host: String,
  val newno: String,
  val quic_servers: List<QuicServer>,
  val request_id: Long,
  val server_time: Int,
  val servers: List<Server>,
  val sl: Int
) {
  data class BakServer(
    val server: String
  )

  data class QuicServer(
    val server: String
  )

  data class Server(
    val server: String
  )
}
