/*
 * Declares the contract each cloud storage backend fulfils: identity and account state, sign-in
 * and sign-out, note and annotation saves, file listing and search, transfers, file operations,
 * and the folder tree. Work that returns data comes back as an RxJava Observable, typed by what
 * the caller gets: a CloudFileListResult for listings and operations, a list of CloudFileBean for
 * transfers, and an AsyncResult for saves. Sort orders and features are exposed as lists, and the
 * enabled features as a Set.
 */
package com.vallezo.android.sdk.cloudstorage.interfaces;

import android.content.Context;

import com.vallezo.android.sdk.base.data.SortBy;
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean;
import com.vallezo.android.sdk.cloudstorage.model.AsyncResult;
import com.vallezo.android.sdk.cloudstorage.model.AuthResult;
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation;
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean;
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult;
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation;
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs;
import com.vallezo.android.sdk.cloudstorage.model.CloudFolderTreeEntry;
import com.vallezo.android.sdk.cloudstorage.model.CloudNote;
import com.vallezo.android.sdk.cloudstorage.model.PasteLocalFileOperation;
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext;
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult;
import com.vallezo.android.sdk.cloudstorage.model.UserInfo;
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature;
import com.vallezo.android.sdk.cloudstorage.provider.common.action.AuthenticateAction;
import com.vallezo.android.sdk.data.config.cloudnote.Provider;

import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.Observable;

/**
 * The default authenticate overload below takes authenticateAction without using it.
 */
public interface CloudStorageProvider {

    /**
     * The Provider value tells callers which backend this implementation is.
     */
    Provider getProviderType();

    AccountInfoBean getAccountInfo();

    boolean isAuth();

    /**
     * Takes both the Android context and a ProviderContext. It returns nothing, so its outcome
     * shows only through later calls such as isAuth and getAccountInfo.
     */
    void initProvider(Context context, ProviderContext providerContext);

    /**
     * Every implementation must supply this overload. The three-argument default below forwards
     * here, so a provider that overrides only this one serves both calls.
     */
    Observable<AuthResult> authenticate(UserInfo userInfo, Context activityContext);

    /**
     * Providers that need no separate authentication action can leave this alone: the action is
     * dropped and the two-argument authenticate is called instead.
     */
    default Observable<AuthResult> authenticate(
            UserInfo userInfo,
            Context activityContext,
            AuthenticateAction authenticateAction) {
        // The AuthenticateAction is dropped at this point. A provider that needs the action must
        // override this overload, or callers' actions are silently ignored.
        return authenticate(userInfo, activityContext);
    }

    void logOut(Context context);

    Observable<AsyncResult> saveNote(CloudNote cloudNote);

    Observable<AsyncResult> saveAnnotation(CloudAnnotation cloudAnnotation);

    Observable<CloudFileListResult> queryChildCount(CloudFileQueryArgs queryArgs);

    Observable<CloudFileBean> fetchFileInfo(CloudFileBean cloudFile);

    Observable<CloudFileListResult> fetchFileInfoList(CloudFileQueryArgs queryArgs);

    Observable<CloudFileListResult> refreshFileInfoList(CloudFileQueryArgs queryArgs);

    Observable<CloudFileListResult> searchFileInfoList(CloudFileQueryArgs queryArgs);

    /**
     * appendFiles returns the beans as a list, while saveFileInfoList returns the
     * CloudFileListResult wrapper that listings use.
     */
    Observable<List<CloudFileBean>> appendFiles(List<CloudFileBean> fileBeans);

    Observable<CloudFileListResult> saveFileInfoList(List<CloudFileBean> fileBeans);

    Observable<CloudFileListResult> createFolder(CloudFileBean cloudFile);

    /**
     * downloadFiles, uploadFiles and abortFileTransfer each take and return a list of
     * CloudFileBean, so a transfer can cover several files in one call.
     */
    Observable<List<CloudFileBean>> downloadFiles(List<CloudFileBean> fileBeans);

    Observable<List<CloudFileBean>> uploadFiles(List<CloudFileBean> fileBeans);

    Observable<List<CloudFileBean>> abortFileTransfer(List<CloudFileBean> fileBeans);

    /**
     * Copy, move, rename and delete share the CloudFileOperation argument and the
     * CloudFileListResult result. Pasting a local file uses its own PasteLocalFileOperation
     * instead.
     */
    Observable<CloudFileListResult> copyFile(CloudFileOperation args);

    Observable<CloudFileListResult> moveFile(CloudFileOperation args);

    Observable<CloudFileListResult> renameFile(CloudFileOperation args);

    Observable<CloudFileListResult> deleteFile(CloudFileOperation args);

    Observable<CloudFileListResult> pasteLocalFileToCloud(PasteLocalFileOperation operation);

    Observable<QueryListResult<CloudFolderTreeEntry>> loadFolderTree(CloudFileQueryArgs queryArgs);

    /**
     * getSupportSortByList and getSupportFeatures return lists, so order and repeats are kept,
     * unlike getEnableFeatures below.
     */
    List<SortBy> getSupportSortByList();

    List<ProviderFeature> getSupportFeatures();

    /**
     * This is a Set, so a feature is held at most once, while supportFeatures is a list and
     * may repeat entries.
     */
    Set<ProviderFeature> getEnableFeatures();
}
