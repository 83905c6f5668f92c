/*
 * Describes an annotation: its title, guid, book details, link, notebook, and a list of
 * CloudAnnotationBean entries. The companion builds copies so that a clone's list can change
 * without altering the source.
 */
package com.vallezo.android.sdk.cloudstorage.model

data class CloudAnnotation(
        var title: String? = null,
        var guid: String? = null,
        var context: MutableList<CloudAnnotationBean>? = null,
        var bookName: String? = null,
        var author: String? = null,
        var link: String? = null,
        var noteBook: CloudNoteBook? = null
) {
    override fun toString(): String {
        return "CloudAnnotation(title=$title, guid=$guid, context=$context, bookName=$bookName, author=$author, link=$link, noteBook=$noteBook)"
    }

    companion object {

        /**
         * Fills a new ArrayList with CloudAnnotationBean.clone of each element in order. The
         * returned list is never the same object as the input.
         */
        fun annotationBeanListClone(list: MutableList<CloudAnnotationBean>): MutableList<CloudAnnotationBean> {
            val list2 = ArrayList<CloudAnnotationBean>()
            for (bean in list) {
                list2.add(CloudAnnotationBean.clone(bean))
            }
            return list2
        }

        fun clone(bean: CloudAnnotation): CloudAnnotation {
            val annotation = CloudAnnotation()
            annotation.link = bean.link
            annotation.author = bean.author
            annotation.bookName = bean.bookName
            annotation.guid = bean.guid
            annotation.noteBook = CloudNoteBook.clone(bean.noteBook)
            val context = bean.context
            // A null or empty context leaves the clone's context null, so an empty list becomes
            // null in the copy.
            if (context != null && !context.isEmpty()) {
                annotation.context = CloudAnnotation.annotationBeanListClone(context)
            }
            return annotation
        }
    }

}
