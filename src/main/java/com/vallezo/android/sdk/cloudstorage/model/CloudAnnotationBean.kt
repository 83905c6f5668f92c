/*
 * Holds one annotation's chapter, time, content and note as nullable strings, and can copy them
 * into a new instance.
 */
package com.vallezo.android.sdk.cloudstorage.model

data class CloudAnnotationBean(
    var chapter: String? = null,
    var time: String? = null,
    var content: String? = null,
    var note: String? = null
) {

    companion object {

        /**
         * Builds a separate instance by assigning each field, so changing the copy never changes
         * the source bean.
         */
        fun clone(bean: CloudAnnotationBean): CloudAnnotationBean {
            val sourceBean = CloudAnnotationBean()
            sourceBean.note = bean.note
            sourceBean.content = bean.content
            sourceBean.time = bean.time
            sourceBean.chapter = bean.chapter
            return sourceBean
        }
    }
}
