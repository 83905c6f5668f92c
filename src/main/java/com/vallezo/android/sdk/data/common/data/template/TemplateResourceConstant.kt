/*
 * Classifies template resource files by extension into picture or PDF types and locates a
 * document's page margin template JSON file.
 */
package com.vallezo.android.sdk.data.common.data.template

import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import java.io.File

object TemplateResourceConstant {

    const val TYPE_PICTURE = "picture"
    const val TYPE_DYNAMIC = "dynamic"
    const val TYPE_PDF = "pdf"
    const val TYPE_VECTOR = "vector"

    fun getResourceType(fileName : String) : String {
        // Image extensions are checked first; every other file name, including unrecognized ones,
        // is typed as PDF, so TYPE_DYNAMIC and TYPE_VECTOR are never returned here.
        return when{
            FileExtensionUtils.isImageFile(fileName)->{
                TYPE_PICTURE
            }
            FileExtensionUtils.isPdfFile(fileName)->{
                TYPE_PDF
            }
            //TODO support dynamic resource
            else->{
                TYPE_PDF
            }
        }
    }

    fun isPictureOrPDF(resourceType : String?) : Boolean{
        // A null type matches neither and gives false.
        return resourceType == TYPE_PDF || resourceType == TYPE_PICTURE
    }

    /**
     * @param documentId : 文档id
     * @param templateResourceId : 模板id，模板id与模板数据json id对应
     * @return :留白模板数据json文件
     */
    fun getPageMarginTemplateFile(documentId : String, templateResourceId : String?) : File? {
        // Null or empty ids yield null instead of a path.
        if (templateResourceId.isNullOrEmpty()){
            return null
        }
        return TemplatePaths.appDocPageMarginTemplateJsonPath(documentId,templateResourceId).toFile()
    }

}
