/*
 * Converts text processor records both ways between the SDK's TextProcessorHelper types and the
 * reader's serializable Reader copies. The list variants map each element in order into a new
 * ArrayList. Sets are rebuilt with toSet instead of being handed over as they are.
 */
@file:JvmName("ReaderTextProcessorInfoKt")

package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.android.sdk.base.utils.TextProcessorHelper

fun TextProcessorHelper.TextProcessorInfo.toReaderTextProcessorInfo(): ReaderTextProcessorInfo {
    val textProcessorInfo = this
    return ReaderTextProcessorInfo().apply {
        resolveInfo = textProcessorInfo.resolveInfo
        supportedIntentTypes = textProcessorInfo.supportedIntentTypes.toSet()
        packageName = textProcessorInfo.packageName
        activityName = textProcessorInfo.activityName
        supportedUriPatterns = textProcessorInfo.supportedUriPatterns.toReaderUriPattern()

        // The label is carried over but the icon is not, so loadIcon must be called to show one.
        label = textProcessorInfo.label
    }
}

fun List<TextProcessorHelper.UriPattern>.toReaderUriPattern(): List<ReaderUriPattern> {
    val list = arrayListOf<ReaderUriPattern>()
    forEach {
        list.add(it.toReaderUriPattern())
    }
    return list
}

/**
 * The SDK constructor takes its arguments by position, in the order scheme, host, pathPrefix,
 * supportedPackages.
 */
fun ReaderUriPattern.toUriPattern(): TextProcessorHelper.UriPattern {
    val textProcessorInfo = this
    return TextProcessorHelper.UriPattern(textProcessorInfo.scheme,
        textProcessorInfo.host,
        textProcessorInfo.pathPrefix,
        textProcessorInfo.supportedPackages
        )


}

fun TextProcessorHelper.UriPattern.toReaderUriPattern(): ReaderUriPattern {
    val uriPattern = this
    val readerUriPattern = ReaderUriPattern()
    return readerUriPattern.apply {
        scheme = uriPattern.scheme
        host = uriPattern.host
        pathPrefix = uriPattern.pathPrefix
        supportedPackages = uriPattern.supportedPackages.toSet()
    }
}

fun List<ReaderUriPattern>.toUriPattern(): List<TextProcessorHelper.UriPattern> {
    val list = arrayListOf<TextProcessorHelper.UriPattern>()
    forEach {
        list.add(it.toUriPattern())
    }
    return list
}

fun List<TextProcessorHelper.TextProcessorInfo>.toReaderTextProcessorInfo(): List<ReaderTextProcessorInfo> {
    val list = arrayListOf<ReaderTextProcessorInfo>()
    forEach {
        list.add(it.toReaderTextProcessorInfo())
    }
    return list
}

/**
 * Returns null when resolveInfo is missing, because the SDK constructor needs a non-null
 * ResolveInfo. This is always the case right after JSON deserialization, since that field is
 * excluded. The label is not passed back.
 */
fun ReaderTextProcessorInfo.toTextProcessorInfo(): TextProcessorHelper.TextProcessorInfo? {
    val textProcessorInfo = this
    if (textProcessorInfo.resolveInfo == null) {
        return null
    }
    return TextProcessorHelper.TextProcessorInfo(
        textProcessorInfo.resolveInfo!!,
        textProcessorInfo.supportedIntentTypes.toSet(),
        textProcessorInfo.packageName,
        textProcessorInfo.activityName,
        textProcessorInfo.supportedUriPatterns.toUriPattern()
    )
}
