/*
 * Wraps a reader Metadata record so it can be serialized with fastjson2 and turned into the
 * arguments for opening the document. toJson writes the whole model and forces Metadata's
 * bookCovers into the output. The companion builds an OpenDocArgs from a model, and
 * convertToReaderBookModel is the plain factory.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONFactory
import com.alibaba.fastjson2.codec.BeanInfo
import com.alibaba.fastjson2.codec.FieldInfo
import com.alibaba.fastjson2.writer.ObjectWriterProvider
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.universal.editor.config.AppType
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs

import java.lang.reflect.Field

data class ReadBookModel(
    val metadata: Metadata
) {

    fun toJson(): String {
        // 序列化时保留 Metadata 的 bookCovers 字段
        val context = JSONFactory.createWriteContext(object : ObjectWriterProvider() {
            // Runs for each field fastjson2 inspects; the base call fills fieldInfo first, then
            // only Metadata.bookCovers has its ignore flag cleared, so every other field keeps the
            // base decision.
            override fun getFieldInfo(
                beanInfo: BeanInfo,
                fieldInfo: FieldInfo,
                objectClass: Class<*>,
                field: Field
            ) {
                super.getFieldInfo(beanInfo, fieldInfo, objectClass, field)
                if (objectClass == Metadata::class.java && field.name == "bookCovers") {
                    fieldInfo.ignore = false
                }
            }
        })
        return JSON.toJSONString(this, context)
    }

    companion object {

        fun convertToOpenDocArgs(readBookModel: ReadBookModel): OpenDocArgs {
            val item = readBookModel
            val itemMetadata = item.metadata
            val args = OpenDocArgs()
            args.path = itemMetadata.nativeAbsolutePath()
            args.documentId = itemMetadata.uniqueId
            // Joins name and title; for example, name "a.epub" and title "Alpha" give
            // "a.epub[Alpha]".
            args.title = "${itemMetadata.name}[${itemMetadata.title}]"
            args.appType = AppType.READER
            // The scene number depends on whether Reader reports the file as reflowable: 4 if so,
            // otherwise 3.
            args.activeScene = if (Reader.isReflowDoc(itemMetadata.nativeAbsolutePath)) {
                4
            } else {
                3
            }
            args.appScene = 1
            // The user id is read at call time, so arguments built before an account switch keep
            // the old id.
            args.userId = AccountDataBundle.syncUserId
            return args
        }

        fun convertToReaderBookModel(metadata: Metadata): ReadBookModel {
            return ReadBookModel(metadata = metadata)
        }
    }
}
