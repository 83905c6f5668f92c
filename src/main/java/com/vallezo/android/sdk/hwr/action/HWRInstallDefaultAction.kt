/*
 * Unpacks a bundled model archive for the input language into the app's data directory when the
 * input's recognizer maps to the GoogleML engine. This runs once per engine and version. The
 * emitted Boolean is true only when extraction happened during this call.
 */
package com.vallezo.android.sdk.hwr.action

import android.annotation.SuppressLint
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.ZipUtils
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.data.constant.getEngineType
import com.vallezo.android.sdk.hwr.utils.HWRMmkvUtils
import io.reactivex.rxjava3.core.Observable
import java.util.Locale

@SuppressLint("NewApi")
class HWRInstallDefaultAction(bundle: HWRBundle, val input: HWRInput) :
    HWRBaseAction<Boolean>(bundle) {
    override fun create(): Observable<Boolean> {
        return createObservable().map { installDefaultResource() }
    }

    fun installDefaultResource(): Boolean {
        // Other engines emit false without touching storage.
        if (getEngineType(input.recognizerType) != "GoogleML") return false
        val version: String = "18.1.0"
        // The installed flag is keyed by engine and version, so a different version string
        // triggers extraction again.
        if (HWRMmkvUtils.isDefaultResourceInstalled("GoogleML", version)) return false;
        // Locale.ROOT keeps the lowercasing independent of the device locale. For example, "EN"
        // becomes "en" and gives the asset path mlkit/mlkit_model_en.zip.
        val languageCode = input.lang.lowercase(Locale.ROOT)
        val path = "mlkit/mlkit_model_${languageCode}.zip"
        val targetFolder = ResManager.appContext.dataDir.absolutePath
        ZipUtils.decompressAssetToFolder(path, targetFolder)
        // The flag is written only after decompression returns, so if decompression throws, the
        // flag stays unset and a later call retries.
        HWRMmkvUtils.setDefaultResourceInstalled("GoogleML", version)
        return true
    }


}
