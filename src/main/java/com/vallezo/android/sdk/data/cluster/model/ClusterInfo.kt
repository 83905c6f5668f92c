/*
 * Holds the settings of one server cluster (its id, language, name, region, host set, Couchbase
 * configs and storage config) and turns the host set into REST base urls for each backend service.
 * Instances come from the companion's fixed factories, which all go through createClusterInfo, or
 * from fromClusterBean, which maps a server bean; fastjson2 can also fill the fields. Every
 * lateinit field must be set before a derived getter or load method runs, or Kotlin throws
 * UninitializedPropertyAccessException. Derived values are marked so fastjson2 neither writes nor
 * reads them, so only the stored fields round-trip through JSON.
 */
package com.vallezo.android.sdk.data.cluster.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.R
import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.cluster.ClusterConstant
import com.vallezo.android.sdk.data.cluster.bean.ClusterBean
import com.vallezo.android.sdk.data.common.data.ProjectConstant
import com.vallezo.android.sdk.data.common.oss.OssConfigInfo
import java.util.Locale
import org.apache.commons.lang3.StringUtils

class ClusterInfo {
    /**
     * Compared by isSameCluster and prefix-checked by isDevCluster; in every factory except
     * createCBTestCluster it equals lang.
     */
    lateinit var clusterId: String
    /**
     * Drives locale and the Chinese/US checks; the EUR and Vietnam clusters store their server id
     * constant here instead of a locale language.
     */
    lateinit var lang: String
    lateinit var name: String
    lateinit var cbConfig: CBConfig
    /**
     * Kept apart from cbConfig: factories build it from a message WSS host, and fromClusterBean
     * builds it from the host's replicator address.
     */
    lateinit var messageCBConfig: CBConfig
    /**
     * fastjson2 also accepts a JSON key named host when reading this field, so payloads using
     * either name fill it.
     */
    @field:JSONField(alternateNames = ["host"])
    lateinit var clusterHost: ClusterHost
        /**
         * The renamed JVM accessors keep the property's getter and setter from clashing with the
         * explicit getClusterHost and setClusterHost below, which would otherwise have the same
         * JVM signatures.
         */
        @JvmName("clusterHostValue") get
        @JvmName("assignClusterHost") set
    lateinit var ossConfig: OssConfigInfo
    /**
     * The only nullable field, since createDefaultChineseCluster stores its region lookup without
     * asserting it.
     */
    var region: String? = null

    fun getClusterHost(): ClusterHost {
        return clusterHost
    }

    fun setClusterHost(clusterHost: ClusterHost) {
        this.clusterHost = clusterHost
    }

    /**
     * StringUtils.equals tolerates null, so a null argument returns false, because this.clusterId
     * cannot be null once set.
     */
    @JSONField(deserialize = false, serialize = false)
    fun isSameCluster(clusterId: String?): Boolean {
        return StringUtils.equals(this.clusterId, clusterId)
    }

    /**
     * Delegates to the id overload, so two instances match on clusterId alone even when their
     * hosts or names differ.
     */
    @JSONField(deserialize = false, serialize = false)
    fun isSameCluster(clusterInfo: ClusterInfo): Boolean {
        return isSameCluster(clusterInfo.clusterId)
    }

    /**
     * Recomputed from lang on every read, so assigning lang changes the locale at once.
     */
    @get:JSONField(deserialize = false, serialize = false)
    val locale: Locale
        get() = LocaleUtils.getLocaleByLang(lang)

    @JSONField(deserialize = false, serialize = false)
    fun getApi(url: String): String {
        return "$url/api/"
    }

    @JSONField(deserialize = false, serialize = false)
    fun getApiV1(url: String): String {
        return "$url/api/1/"
    }

    @JSONField(deserialize = false, serialize = false)
    fun getApiV2(url: String): String {
        return "$url/api/v2/" + ProjectConstant.projectApiV2()
    }

    @get:JSONField(deserialize = false, serialize = false)
    val localeStr: String
        get() = LocaleUtils.getLocaleStr(locale)

    /**
     * True for any lang that starts with "en", ignoring case, so "en", "EN" and "en-GB" all match.
     */
    @get:JSONField(deserialize = false, serialize = false)
    val isUSASCluster: Boolean
        get() = StringUtils.startsWithIgnoreCase(lang, Locale.US.language)

    /**
     * Same case-insensitive prefix test with "zh"; internationalCloudDataUrl depends on it.
     */
    @get:JSONField(deserialize = false, serialize = false)
    val isChineseCluster: Boolean
        get() = StringUtils.startsWithIgnoreCase(lang, Locale.CHINESE.language)

    /**
     * Case-sensitive prefix check, so any clusterId that begins with TEST_SERVER_ID counts, not
     * only an exact match.
     */
    @get:JSONField(deserialize = false, serialize = false)
    val isDevCluster: Boolean
        get() = StringUtils.startsWith(clusterId, ClusterConstant.TEST_SERVER_ID)

    /**
     * Each load method pairs one host from clusterHost with one path style: the V1 path for the
     * main, content and send-to-Boox hosts, and the plain /api/ path for cloud data and the book
     * shop.
     */
    fun loadOnyxApiBaseUrl(): String {
        return getApiV1(clusterHost.getOnyxHostBaseUrl())
    }

    fun loadOnyxApiV2(): String {
        return getApiV2(clusterHost.getOnyxHostBaseUrl())
    }

    fun loadOnyxCloudDataApiBaseUrl(): String {
        return getApi(clusterHost.getOnyxCloudDataHostBaseUrl())
    }

    /**
     * Chooses between two fixed addresses by isChineseCluster alone and does not read clusterHost.
     */
    @get:JSONField(deserialize = false, serialize = false)
    val internationalCloudDataUrl: String
        get() {
            return if (isChineseCluster) "http://cn-data.cloud.example" else "http://en-data.cloud.example"
        }
    fun loadOnyxSend2BooxApiBaseUrl(): String {
        return getApiV1(clusterHost.getOnyxSend2BooxHostBaseUrl())
    }

    fun loadBookShopApiBaseUrl(): String {
        return getApi(clusterHost.getShopBookUrl())
    }

    // Maps a cloud type to the base url of the service that handles it
    private fun getApiHost(cloudType: Int): String {
        // Types 1 and 3 both map to cloud data, and 4 and 5 both map to send-to-Boox. Type 0 and
        // any unknown value fall back to the main V1 url, so an unexpected type still returns a
        // url.
        return when (cloudType) {
            0 -> loadOnyxApiBaseUrl()
            1 -> loadOnyxCloudDataApiBaseUrl()
            2 -> loadOnyxContentApiBaseUrl()
            3 -> loadOnyxCloudDataApiBaseUrl()
            4 -> loadOnyxSend2BooxApiBaseUrl()
            5 -> loadOnyxSend2BooxApiBaseUrl()
            else -> loadOnyxApiBaseUrl()
        }
    }

    fun loadOnyxContentApiBaseUrl(): String {
        return getApiV1(clusterHost.getOnyxContentHostBaseUrl())
    }

    companion object {
        /**
         * Both lang and id are "zh" from Locale.CHINESE.language. Unlike the other factories, its
         * region lookup is not asserted, so a missing string leaves region null instead of
         * throwing.
         */
        fun createDefaultChineseCluster(): ClusterInfo {
            val lang = Locale.CHINESE.language
            // The !! throws NullPointerException if the resource lookup returns null; the same
            // holds for each asserted lookup below.
            val clusterName = ResManager.getString(R.string.server_selection_china)!!
            val clusterRegion = ResManager.getString(R.string.cn_server_region)
            val clusterHost = ClusterHost.createDefaultChineseHost()
            val clusterId = Locale.CHINESE.language
            val config = CBConfig.fromWSSHost(ClusterHost.DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST)
            val cbConfig = CBConfig.createDefaultChineseCouchbase()
            val ossConfig = OssConfigInfo.createDefaultChineseOss()
            return createClusterInfo(clusterName, lang, clusterRegion, cbConfig, config, clusterHost, ossConfig, clusterId)
        }

        /**
         * Both lang and id are "en", so isUSASCluster is true and isChineseCluster is false.
         */
        fun createDefaultAmericaCluster(): ClusterInfo {
            val lang = Locale.ENGLISH.language
            val clusterName = ResManager.getString(R.string.server_selection_america)!!
            val clusterRegion = ResManager.getString(R.string.us_server_region)!!
            val clusterHost = ClusterHost.createDefaultAmericanHost()
            val clusterId = Locale.ENGLISH.language
            val config = CBConfig.fromWSSHost(ClusterHost.DEFAULT_AMERICAN_MESSAGE_CB_WSS_HOST)
            val cbConfig = CBConfig.createDefaultAmericaCouchbase()
            val ossConfigInfo = OssConfigInfo.createDefaultAmericanOss()
            return createClusterInfo(clusterName, lang, clusterRegion, cbConfig, config, clusterHost, ossConfigInfo, clusterId)
        }

        /**
         * Uses the EUR server id as lang, so locale comes from whatever LocaleUtils maps that id
         * to.
         */
        fun createDefaultEURCluster(): ClusterInfo {
            val lang = ClusterConstant.EUR_SERVER_ID
            val clusterName = ResManager.getString(R.string.server_selection_eur)!!
            val clusterRegion = ResManager.getString(R.string.eur_server_region)!!
            val clusterHost = ClusterHost.createDefaultEURHost()
            val clusterId = ClusterConstant.EUR_SERVER_ID
            val config = CBConfig.fromWSSHost(ClusterHost.DEFAULT_EUR_MESSAGE_CB_WSS_HOST)
            val cbConfig = CBConfig.createDefaultEURCouchbase()
            val ossConfigInfo = OssConfigInfo.createDefaultAmericanOss()
            return createClusterInfo(clusterName, lang, clusterRegion, cbConfig, config, clusterHost, ossConfigInfo, clusterId)
        }

        /**
         * Shares the American message host, Couchbase config and storage config; only its host
         * set, name, region and id differ.
         */
        fun createDefaultVietnamCluster(): ClusterInfo {
            val lang = ClusterConstant.VIETNAM_SERVER_ID
            val clusterName = ResManager.getString(R.string.server_selection_vietnam)!!
            val clusterRegion = ResManager.getString(R.string.vn_server_region)!!
            val clusterHost = ClusterHost.createDefaultVietnamHost()
            val clusterId = ClusterConstant.VIETNAM_SERVER_ID
            val config = CBConfig.fromWSSHost(ClusterHost.DEFAULT_AMERICAN_MESSAGE_CB_WSS_HOST)
            val cbConfig = CBConfig.createDefaultAmericaCouchbase()
            val ossConfigInfo = OssConfigInfo.createDefaultAmericanOss()
            return createClusterInfo(clusterName, lang, clusterRegion, cbConfig, config, clusterHost, ossConfigInfo, clusterId)
        }

        /**
         * lang follows the device's default locale at creation time, so locale and
         * isChineseCluster for this cluster vary by device. The id is the fixed Couchbase test
         * constant.
         */
        fun createCBTestCluster(): ClusterInfo {
            val lang = Locale.getDefault().language
            val clusterName = ResManager.getString(R.string.cb_test_server)!!
            val clusterRegion = ResManager.getString(R.string.test_server_region)!!
            val clusterHost = ClusterHost.createCouchbaseTestHost()
            val clusterId = ClusterConstant.COUCH_BASE_TEST_SERVER_ID
            val config = CBConfig.fromWSSHost(ClusterHost.DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST)
            val cbConfig = CBConfig.createChineseTestCouchbase()
            val ossConfigInfo = OssConfigInfo.createDefaultChineseOss()
            return createClusterInfo(clusterName, lang, clusterRegion, cbConfig, config, clusterHost, ossConfigInfo, clusterId)
        }

        /**
         * Returns the test cluster whose id equals curClusterId. Any other value, including a
         * non-test id, yields the Chinese test cluster.
         */
        fun createTestCluster(curClusterId: String): ClusterInfo {
            return if (curClusterId == ClusterConstant.TEST_CHINESE_SERVER_ID) createChineseTestCluster()
            else if (curClusterId == ClusterConstant.TEST_AMERICAN_SERVER_ID) createAmericanTestCluster()
            else if (curClusterId == ClusterConstant.TEST_EUR_SERVER_ID) createEuropeTestCluster()
            else createChineseTestCluster()
        }

        /**
         * A null receiver gives an empty string. Otherwise the smart-cast this resolves to the
         * private member, because members take precedence over extensions.
         */
        fun ClusterInfo?.getApiHost(cloudType: Int): String {
            return if (this == null) "" else this.getApiHost(cloudType)
        }

        /**
         * Wrapper for Java callers. The JvmName keeps it from clashing with the extension of the
         * same Kotlin name, whose JVM form takes the same nullable ClusterInfo parameter.
         */
        @JvmName("contentApiHostOf")
        fun getContentApiHost(clusterInfo: ClusterInfo?): String = clusterInfo.getContentApiHost()

        /**
         * Type 2 gives the content host with the V1 path, or "" for null.
         */
        fun ClusterInfo?.getContentApiHost(): String {
            return getApiHost(2)
        }

        @JvmName("sendToBooxApiHostOf")
        fun getSendToBooxApiHost(clusterInfo: ClusterInfo?): String = clusterInfo.getSendToBooxApiHost()

        /**
         * Type 5 gives the send-to-Boox host with the V1 path, or "" for null.
         */
        fun ClusterInfo?.getSendToBooxApiHost(): String {
            return getApiHost(5)
        }

        /**
         * Reached only through createTestCluster.
         */
        private fun createChineseTestCluster(): ClusterInfo {
            val lang = Locale.CHINESE.language
            val clusterName = ResManager.getString(R.string.test_server)!!
            val clusterRegion = ResManager.getString(R.string.test_server_region)!!
            val clusterHost = ClusterHost.createChineseTestHost()
            val clusterId = ClusterConstant.TEST_CHINESE_SERVER_ID
            val config = CBConfig.fromWSSHost(ClusterHost.DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST)
            val cbConfig = CBConfig.createDefaultChineseCouchbase()
            val ossConfigInfo = OssConfigInfo.createDefaultChineseOss()
            return createClusterInfo(clusterName, lang, clusterRegion, cbConfig, config, clusterHost, ossConfigInfo, clusterId)
        }

        private fun createAmericanTestCluster(): ClusterInfo {
            val lang = Locale.ENGLISH.language
            val clusterName = ResManager.getString(R.string.test_server_us)!!
            val clusterRegion = ResManager.getString(R.string.test_server_region_us)!!
            val clusterHost = ClusterHost.createAmericanTestHost()
            val clusterId = ClusterConstant.TEST_AMERICAN_SERVER_ID
            val config = CBConfig.fromWSSHost(ClusterHost.DEFAULT_AMERICAN_MESSAGE_CB_WSS_HOST)
            val cbConfig = CBConfig.createDefaultAmericaCouchbase()
            val ossConfigInfo = OssConfigInfo.createDefaultAmericanOss()
            return createClusterInfo(clusterName, lang, clusterRegion, cbConfig, config, clusterHost, ossConfigInfo, clusterId)
        }

        private fun createEuropeTestCluster(): ClusterInfo {
            val lang = ClusterConstant.EUR_SERVER_ID
            val clusterName = ResManager.getString(R.string.test_server_eu)!!
            val clusterRegion = ResManager.getString(R.string.test_server_region_eu)!!
            val clusterHost = ClusterHost.createEuropeTestHost()
            val clusterId = ClusterConstant.TEST_EUR_SERVER_ID
            val config = CBConfig.fromWSSHost(ClusterHost.DEFAULT_EUR_MESSAGE_CB_WSS_HOST)
            val cbConfig = CBConfig.createDefaultEURCouchbase()
            val ossConfigInfo = OssConfigInfo.createDefaultEuropeOss()
            return createClusterInfo(clusterName, lang, clusterRegion, cbConfig, config, clusterHost, ossConfigInfo, clusterId)
        }

        /**
         * Every caller passes clusterId explicitly, so the lang default is never used here. All
         * lateinit fields are set, which readies the result for the derived getters.
         */
        private fun createClusterInfo(clusterName: String, lang: String, clusterRegion: String?, cbConfig: CBConfig, messageCBConfig: CBConfig, clusterHost: ClusterHost, ossConfigInfo: OssConfigInfo, clusterId: String = lang): ClusterInfo {
            val clusterInfo = ClusterInfo()
            clusterInfo.clusterId = clusterId
            clusterInfo.name = clusterName
            clusterInfo.lang = lang
            clusterInfo.region = clusterRegion
            clusterInfo.cbConfig = cbConfig
            clusterInfo.messageCBConfig = messageCBConfig
            clusterInfo.clusterHost = clusterHost
            clusterInfo.ossConfig = ossConfigInfo
            return clusterInfo
        }

        fun fromClusterBean(clusterBean: ClusterBean): ClusterInfo {
            val clusterInfo = ClusterInfo()
            clusterInfo.clusterId = clusterBean.serverId
            clusterInfo.lang = clusterBean.lang
            clusterInfo.name = clusterBean.name
            clusterInfo.region = clusterBean.region
            // The bean's ossConfig and host must be non-null, or these !! throw
            // NullPointerException before an instance is returned.
            clusterInfo.ossConfig = clusterBean.ossConfig!!
            clusterInfo.clusterHost = clusterBean.host!!
            // Both Couchbase configs are derived from the host's addresses: the message replicator
            // feeds messageCBConfig and the Couchbase WSS host feeds cbConfig.
            clusterInfo.messageCBConfig = CBConfig.fromWSSHost(clusterBean.host!!.onyxMessageReplicator)
            clusterInfo.cbConfig = CBConfig.fromWSSHost(clusterBean.host!!.onyxCouchbaseWSSHost)
            return clusterInfo
        }
    }
}
