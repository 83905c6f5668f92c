/*
 * Carries the inputs for ReaderPluginUtils.getFixedDocumentSentences. Every property is lateinit,
 * so all five must be assigned before that call reads them.
 */
package com.vallezo.android.sdk.reader.utils

import com.vallezo.android.sdk.reader.api.ReaderHitTestManager
import com.vallezo.android.sdk.reader.api.ReaderNavigator
import com.vallezo.android.sdk.reader.api.ReaderPageDataProvider
import com.vallezo.android.sdk.reader.api.ReaderPosition

class GetDocumentSentencesArgs {
    lateinit var hitTestManager: ReaderHitTestManager
    lateinit var pageDataProvider: ReaderPageDataProvider
    lateinit var navigator: ReaderNavigator
    lateinit var sentenceStartPosition: ReaderPosition
    lateinit var sentenceEndPosition: ReaderPosition
}
