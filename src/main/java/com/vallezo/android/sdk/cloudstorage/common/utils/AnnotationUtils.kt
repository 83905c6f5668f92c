/*
 * Turns a CloudAnnotation (book name, author, link and a list of context entries with chapter,
 * time, content and note) into text for export, either as an XML-escaped copy or as a small HTML
 * page. makeHtmlContent is the usual entry point: it escapes the title and fills the body from
 * getAnnotationBodyContent, which builds the body from localized string resources, each filled by
 * formatTextForHtml. escapeXml, emptyIfNull and the two patterns are the shared text filters
 * behind both paths.
 */
package com.vallezo.android.sdk.cloudstorage.common.utils

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.R
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import org.apache.commons.lang3.StringUtils
import org.apache.commons.text.StringEscapeUtils
import java.util.Locale
import java.util.regex.Pattern

object AnnotationUtils {
    /**
     * The CRLF pair is listed first in the alternation, so "\r\n" becomes one match rather than
     * two.
     */
    private val lineBreakPattern: Pattern = Pattern.compile("\\u000D\\u000A|\\u000D|\\u000A")

    // Characters outside the ranges allowed in XML
    private val invalidXmlCharsPattern: Pattern = Pattern.compile("[^\\u0009\\u000A\\u000D\\u0020-\\uD7FF\\uE000-\\uFFFD\\u10000-\\u10FFF]+")

    /**
     * Returns "" for null, "" and the literal text "null" in any case, such as "NULL", so that
     * placeholder never counts as a real value. Every other input comes back unchanged.
     */
    private fun emptyIfNull(v: String?): String? {
        return if (v.isNullOrEmpty() || StringUtils.equalsIgnoreCase(v, "null")) "" else v
    }

    /**
     * The top-level fields are read from the input and written to the copy. The context entries
     * are escaped in place through the copy's list, and only when isNonBlank accepts that list.
     */
    fun annotationContentXMLEscape(cloudAnnotation: CloudAnnotation): CloudAnnotation {
        val clone = CloudAnnotation.clone(cloudAnnotation)
        clone.bookName = escapeXml(cloudAnnotation.bookName)
        clone.author = escapeXml(cloudAnnotation.author)
        clone.link = escapeXml(cloudAnnotation.link)
        if (isNonBlank(clone.context)) {
            for (bean in clone.context!!) {
                bean.chapter = escapeXml(bean.chapter)
                bean.content = escapeXml(bean.content)
                bean.note = escapeXml(bean.note)
            }
        }
        return clone
    }

    /**
     * Null or empty gives "". Each line break becomes <br/>, so "a\r\nb\rc" gives "a<br/>b<br/>c".
     * The runs matched by invalidXmlCharsPattern are then dropped. Characters such as & or < are
     * not escaped here.
     */
    fun formatTextForHtml(inStr: String?): String {
        if (inStr.isNullOrEmpty()) {
            return ""
        }
        var str = lineBreakPattern.matcher(inStr).replaceAll("<br/>")
        str = invalidXmlCharsPattern.matcher(str).replaceAll("")
        return str
    }

    /**
     * Anything isNotBlank rejects, including null, gives "". Otherwise escapeXml10 replaces the
     * XML special characters with entities and removes characters that XML 1.0 does not allow.
     */
    fun escapeXml(content: String?): String {
        return if (isNotBlank(content)) StringEscapeUtils.escapeXml10(content) else ""
    }

    /**
     * The sections follow a fixed order: book name, then author, then for each entry its chapter,
     * its time and content, and its note, and last the link footer. Book name, time/content and
     * footer are always added. Author, chapter and note are added only when not blank, and author
     * also not when it is "null". Values pass through formatTextForHtml, not escapeXml.
     */
    fun getAnnotationBodyContent(cloudAnnotation: CloudAnnotation): String {
        val sb = StringBuilder()
        sb.append(ResManager.getString(R.string.annotation_book_name_content, formatTextForHtml(cloudAnnotation.bookName)))
        val author = emptyIfNull(cloudAnnotation.author)
        if (StringUtils.isNotBlank(author)) {
            sb.append(ResManager.getString(R.string.annotation_author_content, formatTextForHtml(author)))
        }
        val context = cloudAnnotation.context
        if (context != null) {
            for (bean in context) {
                if (StringUtils.isNotBlank(bean.chapter)) {
                    sb.append(ResManager.getString(R.string.annotation_charpter_content, formatTextForHtml(bean.chapter)))
                }
                sb.append(ResManager.getString(R.string.annotation_time_content, formatTextForHtml(bean.time), formatTextForHtml(bean.content)))
                if (StringUtils.isNotBlank(bean.note)) {
                    sb.append(ResManager.getString(R.string.annotation_note_content, formatTextForHtml(bean.note)))
                }
            }
        }
        sb.append(ResManager.getString(R.string.annotation_bottom_content, formatTextForHtml(cloudAnnotation.link)))
        return sb.toString()
    }

    /**
     * The title and body are passed as format arguments, not as the pattern, so a '%' inside them
     * does not disturb formatting.
     */
    fun makeHtmlContent(cloudAnnotation: CloudAnnotation): String {
        return String.format(Locale.getDefault(), "<!DOCTYPE html>\n" +
                "<html>\n" +
                "  <head>\n" +
                "    <title>%s</title>\n" +
                "  </head>\n" +
                "  <body>\n" +
                "    %s\n" +
                "  </body>\n" +
                "</html>\n", escapeXml(cloudAnnotation.title), getAnnotationBodyContent(cloudAnnotation))
    }

}
