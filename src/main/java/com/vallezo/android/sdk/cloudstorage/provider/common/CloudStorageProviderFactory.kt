/*
 * Creates a new cloud storage provider for a Provider value, or for an account's stored provider
 * name, and then attaches the account model to it. Every call builds a fresh instance and nothing
 * is cached. An UNKNOWN provider is resolved by the device locale, and the account model may be
 * null.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common

import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.interfaces.CloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.evernote.EverNoteProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.NutStoreWebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.ynote.YNoteProvider
import com.vallezo.android.sdk.data.config.cloudnote.Provider

object CloudStorageProviderFactory {

    fun newType(accountModel: ProviderAccountModel): CloudStorageProvider {
        // The stored name is mapped to a Provider through providerByName before the dispatch
        // below.
        return newType(Provider.providerByName(accountModel.providerName), accountModel)
    }

    fun newType(provider: Provider, accountModel: ProviderAccountModel?): BaseCloudStorageProvider {
        val storageProvider: BaseCloudStorageProvider
        // Because this when is used as an expression with no else branch, it must cover every
        // Provider value, so any new constant needs its own branch here.
        storageProvider = when (provider) {
            Provider.EVER_NOTE ->  EverNoteProvider()
            Provider.ONYX_NOTE ->  OnyxCloudProvider()
            Provider.YNOTE ->  YNoteProvider()
            Provider.DROP_BOX ->  DropBoxProvider()
            Provider.GOOGLE_DRIVE ->  GoogleDriverProvider()
            Provider.NUT_STORE ->  NutStoreWebDavProvider()
            Provider.WEBDAV ->  WebDavCloudProvider()
            Provider.ONE_DRIVE ->  OneDriveProvider()
            Provider.ALI_YUN ->  AliYunProvider()
            Provider.BAIDU_YUN ->  BaiduYunProvider()
            Provider.HUAWEI_YUN ->  HuaweiYunProvider()
            Provider.UNKNOWN ->  when {
                // For UNKNOWN, a Chinese locale gets Baidu Yun and any other locale gets Dropbox.
                LocaleUtils.isChinese() -> {
                    BaiduYunProvider()
                }
                else -> {
                    DropBoxProvider()
                }
            }
        }
        // Whichever branch ran, the account model is applied after construction and is passed
        // through even when it is null.
        storageProvider.configureProviderAccountModel(accountModel)
        return storageProvider
    }
}
