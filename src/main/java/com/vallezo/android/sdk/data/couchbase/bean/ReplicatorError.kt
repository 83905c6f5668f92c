/*
 * Carries a replication error as a numeric code and a message, and sorts codes into a token
 * failure, retryable server errors and network errors. The retryable set (10500, 10503, 26), the
 * network set (5006, 5003, 5002) and the token code 10401 do not overlap, so a code matches at
 * most one check.
 */
package com.vallezo.android.sdk.data.couchbase.bean

class ReplicatorError() {
        companion object {
                const val TOKEN_INVALID = 10401

                const val PREPARE_ERROR = 100

                const val INTERNAL_SERVER_ERROR = 10500

                const val HTTP_SERVICE_UNAVAILABLE_ERROR = 10503
                const val REMOTE_ERROR = 26

                const val CONNECT_SYNC_SERVICE_ERROR = 110
                const val BAT_GATEWAY = 10502


                const val SSL_HANDSHAKE_EXCEPTION = 5006

                const val CONNECTION_TIME_COUNT = 5003

                const val EOF_EXCEPTION = 5022

                const val RESOLVE_HOST = 5002


                private const val FILTER_MESSAGE_START_STR = "(CouchbaseLite Android"

                /**
                 * Lives in the companion because it checks a bare code rather than an instance.
                 * EOF_EXCEPTION (5022) is not in the list, so isNetworkError(5022) returns false.
                 */
                fun isNetworkError(type: Int): Boolean {
                        return when (type) {
                                SSL_HANDSHAKE_EXCEPTION,
                                CONNECTION_TIME_COUNT,

                                RESOLVE_HOST -> {
                                        true
                                }
                                else -> {
                                        false
                                }
                        }
                }
        }

        fun isNeedRetryError(): Boolean {
                return when (code) {
                        INTERNAL_SERVER_ERROR, HTTP_SERVICE_UNAVAILABLE_ERROR, REMOTE_ERROR -> {
                                true
                        }
                        else -> {
                                false
                        }
                }
        }

        var message: String? = ""
        /**
         * Defaults to 0, which matches none of the codes above, so a fresh error is not
         * token-invalid, retryable or a network error.
         */
        var code: Int = 0
        fun setCode(code: Int): ReplicatorError {
                this.code = code
                return this
        }

        fun setMessage(message: String?): ReplicatorError {
                this.message = message
                return this
        }

        /**
         * For example, after setCode(10401) this returns true, and for any other code it returns
         * false.
         */
        fun isTokenInvalid(): Boolean {
                return this.code == TOKEN_INVALID
        }

        /**
         * A null message is concatenated as the text null, giving message='null'.
         */
        override fun toString(): String {
                return "CouchError{" +
                        "message='" + message + '\''.toString() +
                        ", code=" + code +
                        '}'.toString()
        }
}
