/*
 * Turns an editor's HTML string into a Body holding one Paragraph of styled Spans. parseHtml
 * parses the markup with the DOM parser, requires a div as body's first child, and hands its
 * children to parseChildNodes. From there parseNode and parseElement recurse through the tree,
 * extending the inherited style with each tag and style attribute. Any unsupported tag, node type
 * or style value makes the walk return false, and parseHtml then returns null.
 */
package com.vallezo.android.sdk.neopdf.richtext

import android.graphics.Color
import android.text.TextUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.neopdf.richtext.style.FontStyle
import com.vallezo.android.sdk.neopdf.richtext.style.FontWeight
import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyle
import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyleBuilder
import com.vallezo.android.sdk.neopdf.richtext.style.TextAlign
import com.vallezo.android.sdk.neopdf.richtext.style.TextDecoration
import com.vallezo.android.sdk.neopdf.richtext.style.toBuilder
import org.w3c.dom.Element
import org.w3c.dom.Node
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory

object NativeEditorHtmlFormatter {

    /**
     * Name of the only entity reference parseNode accepts; it becomes an empty span.
     */
    const val NBSP_TAG = "nbsp"
    const val COLOR_PREFIX = "#"
    private val TAG = NativeEditorHtmlFormatter::class.java.simpleName

    /**
     * Applies each semicolon-separated name:value pair to styleBuilder, acting only on font-size,
     * color and align and passing other names over. Stops at the first bad pair, so earlier pairs
     * may already be written when false is returned. Example: "font-size: 14pt; color: #ff0000"
     * sets fontSize 14f and red, then returns true.
     */
    fun parseStyleAttribute(styleBuilder: RichTextStyleBuilder, attribute: String) : Boolean {
        val styleStrs = attribute.trim().split(";")
        if (styleStrs.isEmpty()) {
            Debug.e(TAG, "Invalid style attributes: $attribute")
            return false
        }

        styleStrs.forEach {
            val split = it.trim().split(":")
            // A piece that does not split into exactly one name and one value fails the whole
            // attribute.
            if (split.size != 2) {
                Debug.e(TAG, "Invalid style attribute: $it")
                return false
            }

            val attributeName = split[0].trim()
            val attributeText = split[1].trim()
            if (attributeName == "font-size" && !parseFontSize(styleBuilder, attributeText)) {
                return false
            }
            if (attributeName == "color" && !parseColor(styleBuilder, attributeText)) {
                return false
            }
            if (attributeName == "align" && !parseTextAlign(styleBuilder, attributeText)) {
                return false
            }
        }
        return true
    }

    /**
     * The two-character suffix is cut off and the rest parsed as a float, e.g. "16px" gives 16f
     * before conversion.
     */
    fun parseFontSize(textStyleBuilder: RichTextStyleBuilder, attributeValue: String) : Boolean {
        if (!attributeValue.endsWith("px") && !attributeValue.endsWith("pt")) {
            Debug.e(TAG, "Invalid font-size attribute value: $attributeValue")
            return false
        }
        // A non-numeric part such as "abcpt" makes toFloat throw; the catch logs it and the method
        // returns false.
        try {
            val size = attributeValue.substring(0, attributeValue.length - 2).toFloat()
            // pt values are used as is, px values are converted with dip2px
            if (attributeValue.endsWith("pt")) {
                textStyleBuilder.fontSize = size
                return true
            }

            // px values go through DimenUtils.dip2px with the application context, and the result
            // is stored as a float.
            val fontSize = DimenUtils.dip2px(ResManager.getAppContext(), size)
            textStyleBuilder.fontSize = fontSize.toFloat()
            return true
        } catch (t: Throwable) {
            Debug.e(TAG, t.toString())
        }
        return false
    }

    /**
     * Matches exactly, so variants like "Center" are rejected.
     */
    fun parseTextAlign(textStyleBuilder: RichTextStyleBuilder, attributeValue: String): Boolean {
        when (attributeValue) {
            "left" -> {
                textStyleBuilder.textAlign = TextAlign.LEFT
                return true
            }
            "center" -> {
                textStyleBuilder.textAlign = TextAlign.CENTER
                return true
            }
            "right" -> {
                textStyleBuilder.textAlign = TextAlign.RIGHT
                return true
            }
            else -> {
                Debug.e(TAG, "Invalid text-align attribute value: $attributeValue")
                return false
            }
        }
    }

    /**
     * Only the prefix is checked here; Color.parseColor receives the whole string and decides
     * which hex forms are valid.
     */
    fun parseColor(textStyleBuilder: RichTextStyleBuilder, attributeValue: String) : Boolean {
        if (!attributeValue.startsWith(COLOR_PREFIX)) {
            Debug.e(TAG, "Invalid color attribute value: $attributeValue")
            return false
        }

        textStyleBuilder.color = Color.parseColor(attributeValue)
        return true
    }

    /**
     * Any failing child discards the spans gathered so far and yields null.
     */
    fun parseChildNodes(element: Element, textStyle: RichTextStyle) : List<Span>? {
        val spans = mutableListOf<Span>()

        for (i in 0 until element.childNodes.length) {
            val childNode = element.childNodes.item(i)
            if (!parseNode(spans, childNode, textStyle)) {
                return null
            }
        }

        return spans
    }

    /**
     * Each text node, whitespace included, becomes one span styled with a copy of the inherited
     * style; this never fails.
     */
    fun appendTextNode(spans: MutableList<Span>, textNode: Node, inheritedTextStyle: RichTextStyle) : Boolean {
        val span = SpanBuilder()
        span.style = inheritedTextStyle.copy()
        span.text = textNode.textContent
        spans.add(span.build())
        return true
    }

    /**
     * Child style = inherited style, then the tag's effect, then the element's style attribute;
     * children are parsed with it. Example: <b style="color:#00ff00">x</b> gives span x, bold and
     * green.
     */
    fun parseElement(spans: MutableList<Span>, element: Element, inheritedStyle: RichTextStyle) : Boolean {
        val tagName = element.tagName
        if (tagName.isBlank()) {
            Debug.e(TAG, "Empty tag name!")
            return false
        }

        val styleBuilder = inheritedStyle.toBuilder()
        when (tagName) {
            "div", "font" -> {
                // do nothing.
            }
            "i", "em" -> {
                styleBuilder.fontStyle = FontStyle.ITALIC
            }
            "strong", "b" -> {
                styleBuilder.fontWeight = FontWeight.BOLD
            }
            "p", "br" -> {
                // append newline.
                if (spans.size > 0) {
                    // The break goes on the previously emitted span, before this element's
                    // children, so "a<p>b</p>" yields "a" plus break, then "b"; with no earlier
                    // span it is dropped.
                    spans.last().appendTextLineBreak()
                }
            }
            "u" -> {
                styleBuilder.textDecoration = TextDecoration.UNDERLINE
            }
            else -> {
                // An unknown tag fails this element and, through the callers, the whole parse.
                Debug.e(TAG, "Unknown element type: $tagName")
                return false
            }
        }

        // check style attributes.
        if (!element.getAttribute("style").isBlank()) {
            // Applied after the tag, so these values override inherited font size, color and
            // alignment.
            if (!parseStyleAttribute(styleBuilder, element.getAttribute("style"))) {
                return false
            }
        }

        val style = styleBuilder.build()
        // parse children.
        for (i in 0 until element.childNodes.length) {
            if (!parseNode(spans, element.childNodes.item(i), style)) {
                return false
            }
        }
        return true
    }

    /**
     * Comments, CDATA sections and entity references other than nbsp return false.
     */
    fun parseNode(spans: MutableList<Span>, node: Node, inheritedStyle: RichTextStyle) : Boolean {
        if (node.nodeType == Node.TEXT_NODE) {
            return appendTextNode(spans, node, inheritedStyle)
        } else if (node.nodeType == Node.ELEMENT_NODE) {
            return parseElement(spans, node as Element, inheritedStyle)
        } else if (node.nodeType == Node.ENTITY_REFERENCE_NODE && TextUtils.equals(NBSP_TAG, node.nodeName)) {
            // nbsp entity becomes an empty span.
            val span = SpanBuilder()
            span.style = inheritedStyle.copy()
            span.text = ""
            spans.add(span.build())
            return true
        } else {
            Debug.e(TAG, "Invalid node type: ${node.nodeType}, ${node.nodeName}")
            return false
        }
    }

    /**
     * Returns null when body is missing, its first child is not a div, a child fails, or no spans
     * result.
     */
    fun parseHtml(html: String, parentStyle: RichTextStyle) : Body? {
        // The input must be well-formed XML; HTML-only syntax such as unclosed tags is not
        // accepted.
        val documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        val document = documentBuilder.parse(ByteArrayInputStream(html.toByteArray())) ?: run {
            Debug.e(TAG, "parse html failed!")
            return null
        }

        val bodyElement = document.getElementsByTagName("body").item(0)
        if (bodyElement == null) {
            Debug.e(TAG, "body element not found!")
            return null
        }

        // get main div node.
        val divNode = bodyElement.childNodes.item(0) ?: run {
            Debug.e(TAG, "main div element not found!")
            return null
        }
        if (divNode.nodeType != Node.ELEMENT_NODE) {
            Debug.e(TAG, "main div element not found!")
            return null
        }

        // check main div node.
        val divElement = divNode as Element
        if (divElement.tagName != "div") {
            Debug.e(TAG, "invalid main div element: ${divElement.tagName}")
            return null
        }

        // parse body tree recursively.
        val bodyBuilder = BodyBuilder()
        // Paragraph and body keep a null style; styling lives only on spans.
        val paragraphBuilder = ParagraphBuilder()
        val spans = parseChildNodes(divElement, parentStyle) ?: return null
        if (spans.isEmpty()) {
           return null
        }

        paragraphBuilder.spans = spans
        bodyBuilder.paragraph = paragraphBuilder.build()
        return bodyBuilder.build()
    }
}
