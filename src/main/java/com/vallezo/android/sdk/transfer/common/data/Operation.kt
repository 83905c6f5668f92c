/*
 * Collects shared constants: SQL operator and keyword strings for building query clauses, message
 * and JSON tag keys, MTP event extra keys and codes, port numbers and directory names. All values
 * are compile-time constants on the companion object, so Kotlin call sites inline them, and
 * parenthesis is the only function.
 */
package com.vallezo.android.sdk.transfer.common.data

class Operation {
    companion object {
        const val KEY_TRANSFER_TYPE = "transfer_type"
        const val KEY_SEARCH_TYPE = "search_type"

        /**
         * In SQL statements, ? marks where a bound argument is placed.
         */
        const val EMPTY_PARAM = "?"

        const val DIVISION = "/"
        const val MULTIPLY = "*"

        const val PLUS = "+"
        const val MINUS = "-"

        const val MOD = "%"

        const val CONCATENATE = "||"

        const val ORDER_ASC = "ASC"
        const val ORDER_DESC = "DESC"

        const val EQUALS = "="
        const val NOT_EQUALS = "!="

        /**
         * In SQLite, GLOB matches case-sensitively with * and ? wildcards, unlike LIKE with % and
         * _.
         */
        const val GLOB = "GLOB" //"like" use glob rule
        const val LIKE = "LIKE"
        const val NOT_LIKE = "NOT LIKE"

        const val GREATER_THAN = ">"
        const val GREATER_THAN_OR_EQUALS = ">="
        const val LESS_THAN = "<"
        const val LESS_THAN_OR_EQUALS = "<="
        const val BETWEEN = "BETWEEN"

        const val IN = "IN"
        const val NOT_IN = "NOT IN"
        const val IS_NULL = "IS NULL"
        const val IS_NOT_NULL = "IS NOT NULL"

        const val OR = "OR"
        const val AND = "AND"
        /**
         * Space-padded so clauses join directly: "a = ?" + _AND_ + "b = ?" gives "a = ? AND b =
         * ?".
         */
        const val _OR_ = " $OR "
        const val _AND_ = " $AND "

        const val ENABLE_SCROLL_TO_A2 = "A2"

        const val SERVER_PORT = 8088
        const val SCREEN_CASTING_PORT = 8089

        const val OSS_PUSH_DIR = "/push/temp/"

        const val MTP_EXTRA_TAG_TYPE = "event_type";
        const val MTP_EXTRA_TAG_OLD_FILE_PATH = "old_file_path"
        const val MTP_EXTRA_TAG_FILE_PATH = "file_path"

        const val MTP_EVENT_TYPE_ADD = 0;
        const val MTP_EVENT_TYPE_RENAME = 1;
        const val MTP_EVENT_TYPE_DELETE = 2;

        const val BATCH_PACKING_DIR_NAME = "batchPacking"
        const val NOTE_TEMPLATE_DIR_NAME = "noteTemplate"


        const val TAG_ARGS = "args"
        const val TAG_TYPE = "type"
        const val TAG_DIR = "dir"
        const val TAG_ID = "id"
        const val TAG_SENDER = "sender"
        const val TAG_API = "api"

        const val TAG_FORCE = "force"
        const val TAG_USER_LIST = "userList"
        const val TAG_SERVER = "server"
        const val TAG_DOWNLOAD = "download"
        const val TAG_RESPONSE = "response"
        const val TAG_REQUEST = "request"

        const val TAG_JOIN = "join"
        const val TAG_LEAVE = "leave"
        const val TAG_NULL = "null"
        const val TAG_UPLOAD = "upload"

        const val KEY_COOKIES = "cookies"

        /**
         * Groups a fragment before it is joined; for example, parenthesis("a = 1 OR b = 2") +
         * _AND_ + "c = 3" keeps the OR together.
         */
        @JvmStatic
        fun parenthesis(str: String): String = "(" + str + ")"
    }

}
