/*
 * Converts reader theme style records and their font settings between the database model classes
 * and generated protobuf messages, in both directions and for single items and lists. Each list
 * converter maps every element through the single-item converter. Each style converter hands its
 * three font-info fields to the font-info converters, which pass the font type to the enum
 * mappers. Model-side objects are created fresh, while proto-side messages are assembled through
 * builders.
 */
package com.vallezo.android.sdk.reader.proto.extension

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.reader.db.model.DocThemeFontInfo
import com.vallezo.android.sdk.reader.db.model.DocThemeFontType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.proto.generate.DocThemeFontInfo.DocThemeFontInfoProto
import com.vallezo.android.sdk.reader.proto.generate.DocThemeFontInfo.DocThemeFontTypeProto
import com.vallezo.android.sdk.reader.proto.generate.DocThemeStyleData.DocThemeStyleDataProto
import com.vallezo.android.sdk.reader.proto.generate.DocThemeStyleData.DocThemeStyleDataProtoList

/**
 * Creates a new DocThemeFontInfo, sets its type through the enum mapper and adds the proto's font
 * entries into its fontList via safeAddAll.
 */
fun DocThemeFontInfoProto.toDocThemeFontInfo(): DocThemeFontInfo {
    return DocThemeFontInfo().also {
        it.type = this.type.toDocThemeFontType()
        it.fontList.safeAddAll(this.fontList)
    }
}

fun DocThemeFontInfo.toDocThemeFontInfoProto(): DocThemeFontInfoProto {
    return DocThemeFontInfoProto.newBuilder()
        .setType(this.type.toDocThemeFontTypeProto())
        .addAllFont(this.fontList).build()
}

/**
 * The four known proto values map one to one, and the else branch sends any other value to
 * DEFAULT, so an unrecognized proto type never throws here.
 */
fun DocThemeFontTypeProto.toDocThemeFontType(): DocThemeFontType {
    return when(this) {
        DocThemeFontTypeProto.DEFAULT -> DocThemeFontType.DEFAULT
        DocThemeFontTypeProto.SYSTEM -> DocThemeFontType.SYSTEM
        DocThemeFontTypeProto.LOCAL_FONT -> DocThemeFontType.LOCAL_FONT
        DocThemeFontTypeProto.CLOUD_FONT -> DocThemeFontType.CLOUD_FONT
        else -> DocThemeFontType.DEFAULT
    }
}

/**
 * With no else branch, this when expression must name every DocThemeFontType constant, so adding a
 * constant stops compilation here until it is mapped.
 */
fun DocThemeFontType.toDocThemeFontTypeProto(): DocThemeFontTypeProto {
    return when(this) {
        DocThemeFontType.DEFAULT -> DocThemeFontTypeProto.DEFAULT
        DocThemeFontType.SYSTEM -> DocThemeFontTypeProto.SYSTEM
        DocThemeFontType.LOCAL_FONT -> DocThemeFontTypeProto.LOCAL_FONT
        DocThemeFontType.CLOUD_FONT -> DocThemeFontTypeProto.CLOUD_FONT
    }
}

fun DocThemeStyleDataProto.toDocThemeStyleData(): DocThemeStyleData {
    return DocThemeStyleData().also {
        it.uniqueId = this.uniqueId
        it.user = this.user
        it.dbId = this.dbId
        it.createdAt = this.createdAt
        it.updatedAt = this.updatedAt
        it.idString = this.idString
        it.themeVersion = this.themeVersion
        it.themeStatus = this.themeStatus
        it.emboldenLevel = this.emboldenLevel
        it.textGamma = this.textGamma
        it.imageGamma = this.imageGamma
        it.sharpness = this.sharpness
        it.imageMono = this.imageMono
        it.docThemeStyleType = this.docThemeStyleType
        it.docThemeColorType = this.docThemeColorType

        // readerTextStyle travels as a JSON string in the proto and is parsed back here; the
        // lambda gives parseObject a fresh ReaderTextStyle as an alternative result.
        it.readerTextStyle = JSONUtils.parseObject(this.readerTextStyle, ReaderTextStyle::class.java) {
            ReaderTextStyle()
        }

        it.docThemeFontInfoEN = this.docThemeFontInfoEN.toDocThemeFontInfo()
        it.docThemeFontInfoCN = this.docThemeFontInfoCN.toDocThemeFontInfo()
        it.fallbackFontInfo = this.fallbackFontInfo.toDocThemeFontInfo()
    }
}

/**
 * Keeps order and size, so an empty proto list gives an empty list.
 */
fun DocThemeStyleDataProtoList.toDocThemeStyleDataList(): List<DocThemeStyleData> {
    return this.protoList.map {
        it.toDocThemeStyleData()
    }
}

fun DocThemeStyleData.toDocThemeStyleDataProto(): DocThemeStyleDataProto {
    return DocThemeStyleDataProto.newBuilder()
        .setUniqueId(this.uniqueId)
        .setUser(this.user ?: "")
        .setDbId(this.dbId ?: "")
        .setCreatedAt(this.createdAt)
        .setUpdatedAt(this.updatedAt)
        .setIdString(this.idString)
        .setModeType(this.modeType)
        .setThemeVersion(this.themeVersion)
        .setThemeStatus(this.themeStatus)
        .setEmboldenLevel(this.emboldenLevel)
        .setTextGamma(this.textGamma)
        .setImageGamma(this.imageGamma)
        .setSharpness(this.sharpness)
        .setImageMono(this.imageMono)
        .setDocThemeStyleType(this.docThemeStyleType)
        .setDocThemeColorType(this.docThemeColorType)
        .setReaderTextStyle(JSONUtils.toJson(this.readerTextStyle))
        .setDocThemeFontInfoEN(this.docThemeFontInfoEN.toDocThemeFontInfoProto())
        .setDocThemeFontInfoCN(this.docThemeFontInfoCN.toDocThemeFontInfoProto())
        .setFallbackFontInfo(this.fallbackFontInfo.toDocThemeFontInfoProto())
        .build()
}

/**
 * Builds one list message holding a converted proto for each element, in list order.
 */
fun List<DocThemeStyleData>.toDocThemeStyleDataProtoList(): DocThemeStyleDataProtoList {
    return DocThemeStyleDataProtoList.newBuilder()
        .addAllProto(this.map {
            it.toDocThemeStyleDataProto()
        }).build()
}
