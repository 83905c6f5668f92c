/*
 * Builds an XHTML rich-text body string from the spans of a Body's paragraph. StyleBuilder turns
 * one RichTextStyle into a CSS-like declaration string. formatRichTextString creates a DOM with a
 * body element holding one p element, and gives the body the first span's style. It then adds one
 * span element per Span, with that span's own style and its text written as numeric character
 * references, around processing instructions that switch output escaping. writeDocument serializes
 * the tree to a string, and any Throwable yields an empty string after its stack trace is printed.
 */
package com.vallezo.android.sdk.neopdf.richtext

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.neopdf.richtext.style.FontStyle
import com.vallezo.android.sdk.neopdf.richtext.style.FontWeight
import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyle
import com.vallezo.android.sdk.neopdf.richtext.style.TextAlign
import com.vallezo.android.sdk.neopdf.richtext.style.TextDecoration

import java.io.ByteArrayOutputStream
import java.io.OutputStream

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

import org.w3c.dom.Attr
import org.w3c.dom.Document

object RichTextXmlFormatter {

    /**
     * Output accumulates in builder, which is never reset, so build should be called once per
     * instance; a second call appends all nine properties again.
     */
    class StyleBuilder(val style: RichTextStyle) {
        val builder = StringBuilder()

        /**
         * For example, appendProperty("color", "#ff0000") appends "color:#ff0000;".
         */
        fun appendProperty(name: String, value: String) {
            builder.append(name).append(":").append(value).append(";")
        }

        /**
         * Properties always come out in this fixed order, each ending with a semicolon.
         */
        fun build(): String {
            appendProperty("font-family", fontFamily())
            appendProperty("font-size", fontSizeValue())
            appendProperty("line-height", lineHeightValue())
            appendProperty("color", toHexColor())
            appendProperty("text-align", textAlign())
            appendProperty("text-decoration", textDecoration())
            appendProperty("font-style", fontStyle())
            appendProperty("font-weight", fontWeight())
            appendProperty("font-stretch", fontStretch())
            return builder.toString()
        }

        private fun toHexColor(): String {
            // The mask keeps only the low 24 bits, so an alpha byte is dropped: 0xFF336699 gives
            // "#336699". The %06x pads short values, so 0xFF gives "#0000ff".
            return String.format("#%06x", 0xffffff and style.color)
        }

        private fun fontFamily() : String {
            // With an empty font list the name "Helv" is used; otherwise only the first listed
            // font is written.
            if (style.fontFamily.fonts.isEmpty()){
                return "Helv"
            }
            return style.fontFamily.fonts[0]
        }
        private fun fontSizeValue() : String {
            return style.fontSize.toString() + "pt"
        }
        private fun fontStretch() : String {
            val fontStretch = style.fontStretch

            return "normal"
        }
        private fun fontStyle() : String  {
            val fontStyle = style.fontStyle
            // Only ITALIC maps to italic, and every other value is written as normal; fontWeight
            // below treats BOLD the same way.
            return when (fontStyle) {

                FontStyle.ITALIC -> "italic"
                else -> "normal"
            }
        }
        private fun fontWeight() : String  {
            val fontWeight = style.fontWeight
            return  when (fontWeight) {
                FontWeight.BOLD -> "bold"
                else -> "normal"
            }
        }
        private fun lineHeightValue() : String {
            // lineHeight acts as a multiplier of the font size, so a size of 10 with a lineHeight
            // of 1.5 writes 15 followed by "pt".
            val lineHeight = style.fontSize * style.lineHeight
            return  lineHeight.toString() + "pt"
        }
        private fun textAlign() : String {
            val textAlign = style.textAlign
            // Any alignment other than CENTER or RIGHT falls back to left.
            return when (textAlign) {
                TextAlign.CENTER -> "center"
                TextAlign.RIGHT -> "right"
                else -> "left"
            }
        }
        private fun textDecoration() : String {
            val textDecoration = style.textDecoration
            return when (textDecoration) {
                TextDecoration.UNDERLINE -> "underline"
                else -> "normal"
            }
        }
    }

    /**
     * Turns every code point into a decimal character reference, e.g. "Aé" becomes "&#65;&#233;".
     */
    private fun encodeNumericEntities(text: String): String {
        val entity = StringBuilder()
        var i = 0
        while (i < text.length) {
            val pt = text.codePointAt(i)
            entity.append("&#").append(pt).append(";")
            // advance by the code point's char width so surrogate pairs stay whole
            i += Character.charCount(pt)
        }
        return entity.toString()
    }

    private fun writeDocument(doc: Document, out: OutputStream) {
        // A default identity transformer writes doc as it stands to out and leaves the stream
        // open.
        val tf = TransformerFactory.newInstance()
        val transformer = tf.newTransformer()
        val source = DOMSource(doc)
        val result = StreamResult(out)
        transformer.transform(source, result)
    }

    fun formatRichTextString(body: Body) : String {
        return try {
            val dbf = DocumentBuilderFactory.newInstance()
            val doc = dbf.newDocumentBuilder().newDocument()
            val xhtml = doc.createElement("body")

            // xmlns is added as a plain attribute node, while the two xfa attributes are set
            // through the namespace-aware call.
            val xmlns : Attr = doc.createAttribute("xmlns")
            xmlns.value = "http://www.w3.org/1999/xhtml"
            xhtml.setAttributeNode(xmlns)
            xhtml.setAttributeNS("http://www.xfa.org/schema/xfa-data/1.0/", "xfa:APIVersion", "Acrobat:11.0.0")
            xhtml.setAttributeNS("http://www.xfa.org/schema/xfa-data/1.0/", "xfa:spec", "2.0.2")
            doc.appendChild(xhtml)

            // Every span goes into this single p element, which is appended even when there are no
            // spans.
            val strings = doc.createElement("p")
            strings.setAttribute("dir", "ltr")
            xhtml.appendChild(strings)

            val spanList = body.paragraph?.spans

            if (spanList.isNonBlank()) {
                // The body takes the first span's style, and each span element then carries its
                // own style.
                xhtml.setAttribute("style", StyleBuilder(spanList!![0].style).build())
                for (span in spanList) {
                    val elem = doc.createElement("span")
                    elem.setAttribute("style", StyleBuilder(span.style).build())
                    // For example, "Hi" is stored as "&#72;&#105;".
                    elem.textContent = encodeNumericEntities(span.text)

                    // Tells the JAXP serializer to write the following text unescaped, so the
                    // references from encodeNumericEntities stay as "&#65;" instead of becoming
                    // "&amp;#65;".
                    val instruction = doc.createProcessingInstruction("javax.xml.transform.disable-output-escaping", "&")
                    // A disable instruction precedes every span, but escaping is re-enabled only
                    // once, after the loop.
                    strings.appendChild(instruction)

                    strings.appendChild(elem)
                }
                // Escaping is switched back on after the last span, so anything serialized after
                // this point is escaped normally.
                val instruction = doc.createProcessingInstruction("javax.xml.transform.enable-output-escaping", "&")
                strings.appendChild(instruction)
            }
            val out = ByteArrayOutputStream()
            writeDocument(doc, out)
            // The bytes are decoded with the platform default charset.
            out.toString()
        } catch (e: Throwable) {
            // Any failure, including parser or transformer setup, returns an empty string instead
            // of propagating.
            e.printStackTrace()
            ""
        }
    }

}
