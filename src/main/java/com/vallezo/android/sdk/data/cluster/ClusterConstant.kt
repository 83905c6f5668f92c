/*
 * Collects cluster-related preference keys, server ids and index-host lists. Each val is evaluated
 * when the object is first accessed, so the test-region map and the test file path depend on
 * resources and external storage being reachable at that moment.
 */
package com.vallezo.android.sdk.data.cluster

import android.os.Environment
import com.vallezo.android.sdk.base.R
import com.vallezo.android.sdk.base.utils.ResManager

object ClusterConstant {
    val ONYX_CLUSTER_SYSTEM_KEY = "ONYX_CLUSTER_SYSTEM_KEY"
    val METADATA_CLUSTER = "cluster"
    val TEST_SERVER_ID = "test_server_id"
    val TEST_CHINESE_SERVER_ID = "test_server_id_zh"
    val TEST_AMERICAN_SERVER_ID = "test_server_id_en"
    val TEST_EUR_SERVER_ID = "test_server_id_eur"
    val COUCH_BASE_TEST_SERVER_ID = "couch_base_test_server_id"
    val VIETNAM_SERVER_ID = "vn"
    val EUR_SERVER_ID = "eu" //欧盟
    val CN_SERVER_ID = "zh" //中文
    val SERVER_LIST_KEY = "onyx_server_list_key"
    val CURRENT_SERVER_KEY = "onyx_current_server_key"

    /**
     * Five domestic and five overseas index hosts; the test list has one.
     */
    val INTERNAL_INDEX_SERVER_HOST_ARRAY = arrayOf(
            "https://index1.domestic-sync.example",
            "https://index2.domestic-sync.example",
            "https://index3.domestic-sync.example",
            "https://index4.domestic-sync.example",
            "https://index5.domestic-sync.example")

    val OVERSEA_INDEX_SERVER_HOST_ARRAY = arrayOf(
            "https://index1.global-sync.example",
            "https://index2.global-sync.example",
            "https://index3.global-sync.example",
            "https://index4.global-sync.example",
            "https://index5.global-sync.example")

    val TEST_INDEX_SERVER_HOST_ARRAY = arrayOf(
            "https://dev-index.global-sync.example")

    /**
     * Keys are localized region labels read at initialization; if two labels resolve to the same
     * text, mapOf keeps the last pair.
     */
    val TEST_SERVER_CLUSTER_ID_MAP = mapOf(
            ResManager.getStringSafely(R.string.test_server_region) to TEST_CHINESE_SERVER_ID,
            ResManager.getStringSafely(R.string.test_server_region_us) to TEST_AMERICAN_SERVER_ID,
            ResManager.getStringSafely(R.string.test_server_region_eu) to TEST_EUR_SERVER_ID)

     /**
      * Absolute path of a file named onyx_test_server at the root of external storage.
      */
     val TEST_SERVER_FILE = Environment.getExternalStorageDirectory().absolutePath + "/onyx_test_server"
}
