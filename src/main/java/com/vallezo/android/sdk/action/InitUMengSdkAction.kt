/*
 * Initializes the UMeng SDK and related services from provider certificates, but only when
 * MarketUtils.supportUMeng() is true; otherwise the observable completes without emitting.
 * Certificates load on the io scheduler. Each emitted ProviderCertificate then goes, on the main
 * thread, through SDK init, a crash info update, statistics init and WeChat platform setup, in
 * that order. Each step reads its own certificate from the same ProviderCertificate and returns
 * quietly when that certificate is missing.
 */
package com.vallezo.android.sdk.action

import android.content.Context
import android.os.Bundle
import com.vallezo.android.sdk.base.extension.fileProviderAuthority
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.MarketUtils
import com.vallezo.android.sdk.constant.SdkConstant
import com.vallezo.android.sdk.data.common.action.LoadCertificatesAction
import com.vallezo.android.sdk.data.common.data.ProviderCertificate
import com.vallezo.android.sdk.data.utils.AESEncryptUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVCertificate
import com.vallezo.android.sdk.statistics.StatisticsManager
import com.vallezo.android.sdk.statistics.StatisticsType
import com.uc.crashsdk.export.CrashApi
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class InitUMengSdkAction(private val context: Context, private val statisticsManager: StatisticsManager) : RxBaseAction<ProviderCertificate>() {

    companion object {
        /**
         * Prefers the UMeng secret cached under "sdk_certificates_key". It uses getDefaultSecret
         * when the cache, the certificate or its secret is missing or empty.
         */
        fun getUMengAppId(): String? {
            val certificates = MMKVCertificate.getProviderCertificates("sdk_certificates_key")
            val cert = certificates?.find(SdkConstant.UMENG_SDK_NAME)
            return if (cert?.secret?.isNotEmpty() == true) cert.secret else getDefaultSecret()
        }

        const val UMENG_DEC_KEY: String = "YOUR_UMENG_DEC_KEY"

        const val UMENG_CERT: String = "a763b0f95cdbb3c09bd7a9fdb3b1db8e54569fa75b25337d53497dbc24959071187387ea72487126b833c85a574af75080997df98d20a84b003ae6dac23ac8b3087fcaeca17158cddab22d4e2f6b398a45cfffd318a9e25d53fe8a27a2502e56"

        /**
         * Decrypts UMENG_CERT with UMENG_DEC_KEY, parses the result as a ProviderCertificate and
         * takes the first certificate's secret. It yields null if any step gives null or the list
         * is empty.
         */
        fun getDefaultSecret(): String? {
            return JSONUtils.parseObject(
                AESEncryptUtils.decrypt(UMENG_DEC_KEY, UMENG_CERT),
                ProviderCertificate::class.java
            )?.certificates?.firstOrNull()?.secret
        }

    }

    override fun create(): Observable<ProviderCertificate> {
        return Observable.just(this)
            .filter(UMengSupportPredicate)
            .observeOn(Schedulers.io())
            .flatMap { loadCertificates() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::initUMengSdk)
            .doOnNext { updateCrashInfo() }
            .doOnNext(::initStatistics)
            .doOnNext(::initWeChat)
    }

    private fun initUMengSdk(certificate: ProviderCertificate) {
        val umengCert = certificate.find(SdkConstant.UMENG_SDK_NAME)
        if (umengCert?.secret?.isNotEmpty() != true) {
            return
        }
        val channel = MarketUtils.getMarketChannel()
        // Skipped when UMConfigure.isInit is already true, so running the action again leaves the
        // existing SDK and share configuration as it is.
        if (!UMConfigure.isInit) {
            UMConfigure.submitPolicyGrantResult(context.applicationContext, true)
            UMConfigure.preInit(context.applicationContext, umengCert.secret, channel)
            UMConfigure.init(context.applicationContext, umengCert.secret, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
            val shareConfig = UMShareConfig()
            UMShareAPI.get(context).let {
                shareConfig.isNeedAuthOnGetUserInfo(true)
                it.setShareConfig(shareConfig)
            }
        }
    }

    private fun updateCrashInfo() {
        val bundle = Bundle().apply {
            putBoolean("mCallNativeDefaultHandler", true)
        }
        CrashApi.getInstance().updateCustomInfo(bundle)
    }

    private fun initStatistics(cert: ProviderCertificate) {
        val params = linkedMapOf<String, String>()
        val umengCert = cert.find(SdkConstant.UMENG_SDK_NAME)
        // Statistics start only with a UMeng certificate whose secret passes isNotBlank. The app
        // key and market channel are then passed in insertion order.
        if (umengCert == null || !umengCert.secret.isNotBlank()) {
            return
        }
        params["app_key"] = umengCert.secret!!
        params["channel"] = MarketUtils.getMarketChannel()
        statisticsManager.init(context, params, StatisticsType.UMeng)
    }

    private fun initWeChat(cert: ProviderCertificate) {
        val wxCert = cert.find(SdkConstant.WECHAT_SDK_NAME)
        // Without a WeChat certificate, neither the WeChat key nor the file provider authority is
        // set.
        wxCert?.let {
            PlatformConfig.setWeixin(it.key, it.secret)
            PlatformConfig.setWXFileProvider(fileProviderAuthority)
        }
    }

    private fun loadCertificates(): Observable<ProviderCertificate> {
        // force is true only when nothing is cached under "sdk_certificates_key", as on a first
        // run.
        val force = MMKVCertificate.getProviderCertificates("sdk_certificates_key") == null
        return LoadCertificatesAction(LoadCertificatesAction.SDK_KEY, force).create()
    }

}
