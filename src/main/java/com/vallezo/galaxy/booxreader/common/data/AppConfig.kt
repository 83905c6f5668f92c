/*
 * Holds login, device and channel-permission settings read from JSON through fastjson2 and answers
 * lookups against them. Both lookups lowercase their input before reading the maps, so map keys
 * must be lowercase to match. Channel auth falls back to login type names from an account config
 * that loads once, lazily.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.account.bean.AccountPermissions
import com.vallezo.android.sdk.data.account.bean.LoginType
import com.vallezo.android.sdk.data.utils.ConfigLoader
import com.vallezo.galaxy.booxreader.account.data.AccountConfig
import com.vallezo.galaxy.booxreader.account.data.LoginConfig

class AppConfig {
    var loginConfigMap: Map<String, LoginConfig> = mutableMapOf()
    var deviceConfigMap: MutableMap<String, DeviceConfig> = mutableMapOf()
    var channelAuthMap: MutableMap<String, List<String>> = mutableMapOf()

    var statistChannels: List<String> = mutableListOf()


    /**
     * Kept out of JSON serialization and deserialization.
     */
    @JSONField(deserialize = false, serialize = false)
    fun getChannelAuth(channel: String): List<String> {
        // For example, "Phone" matches the key "phone"; a channel with no entry gets the default
        // list.
        return channelAuthMap[channel.lowercase()] ?: DEFAULT_CHANNEL_AUTH
    }

    @JSONField(deserialize = false, serialize = false)
    fun isSupportPlatformLogin(platform: String, loginMethod: String): Boolean {
        // An unknown platform returns false before any permission check.
        val deviceConfig = deviceConfigMap[platform.lowercase()] ?: return false
        return with(AccountPermissions) { deviceConfig.permissions.hasLoginPermission(loginMethod.lowercase()) }
    }

    companion object {
        const val MMKV_AUTH_KEY = "mmkv_auth_key"
        const val ACCOUNT_CONFIG_RAW_NAME = "account_config"

        /**
         * Computed once on first use.
         */
        val DEFAULT_CHANNEL_AUTH: List<String> by lazy {
            generateDefaultChannelAuth()
        }

        val AUTH_LOGIN_TYPE_MAP: Map<Int, String> by lazy {
            generateAuthByLoginTypeMap()
        }

        /**
         * When the loader returns null, both defaults below become empty.
         */
        val accountConfig: AccountConfig? by lazy {
            ConfigLoader.load(AccountConfig::class.java, ACCOUNT_CONFIG_RAW_NAME)
        }

        /**
         * map<login_id, login_name>
         */
        private fun generateAuthByLoginTypeMap(): Map<Int, String> {
            val loginTypes = accountConfig?.loginTypes ?: arrayListOf()
            return LoginType.getLoginMapByNames(loginTypes)
        }

        private fun generateDefaultChannelAuth(): List<String> {
            val loginTypes = accountConfig?.loginTypes ?: arrayListOf()
            return loginTypes
        }
    }
}
