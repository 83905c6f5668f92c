/*
 * Holds global, reassignable factory functions that build a recognizer or resource checker from a
 * recognizer type, and a result converter or resource downloader from a manufacturer string;
 * callers read these slots, so setup must assign them before use.
 */
package com.vallezo.android.sdk.hwr.data.bundle

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.hwr.data.constant.HWRRecognizerType
import com.vallezo.android.sdk.hwr.service.convert.HWRResultConvertProvider
import com.vallezo.android.sdk.hwr.service.manager.IHWRResourceDownloader
import com.vallezo.android.sdk.hwr.service.recognizer.IHWRRecognizer
import com.vallezo.android.sdk.hwr.service.resource.IHWRResourceChecker

object HWRFactory {

    /**
     * Until assigned, each default throws OnyxException, so any call made before setup fails.
     */
    var recognizerFactory: (HWRRecognizerType) -> IHWRRecognizer = {
        throw OnyxException.of("No Implementation Found")
    }

    var resultConverterFactory: (recognizerManufactory: String) -> HWRResultConvertProvider = {
        throw OnyxException.of("No Implementation Found")
    }

    var resourceCheckerFactory: (recognizerType: HWRRecognizerType) -> IHWRResourceChecker = {
        throw OnyxException.of("No Implementation Found")
    }

    var resourceDownloaderFactory: (recognizerManufactory: String) -> IHWRResourceDownloader = {
        throw OnyxException.of("No Implementation Found")
    }

}
