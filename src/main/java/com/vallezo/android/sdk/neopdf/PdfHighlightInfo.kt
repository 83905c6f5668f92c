/*
 * Mutable, serializable description of one highlight annotation: its position range, quad points,
 * style, colour, link target and free attribute strings. Style, link type and blend mode take the
 * companion's constants, but the setters accept any value without checking it. highlightId is a
 * public field, while every other property goes through a getter and setter pair. equals compares
 * highlightId and most content fields through EqualsUtils, and toString prints the identifiers and
 * scalar fields for logging.
 */
package com.vallezo.android.sdk.neopdf

import com.vallezo.android.sdk.base.utils.EqualsUtils

import java.io.Serializable

class PdfHighlightInfo : Serializable {
    companion object {
        /**
         * Codes stored in style through setStyle; nothing in this class rejects values outside 0
         * to 6.
         */
        const val HIGHLIGHT_STYLE_HIGHLIGHT = 0
        const val HIGHLIGHT_STYLE_UNDERLINE = 1
        const val HIGHLIGHT_STYLE_DASH_UNDERLINE = 2
        const val HIGHLIGHT_STYLE_SQUIGGLY = 3
        const val HIGHLIGHT_STYLE_COVER = 4
        const val HIGHLIGHT_STYLE_NORMAL_DARKEN = 5
        const val HIGHLIGHT_STYLE_STRIKE_OUT = 6

        /**
         * Codes for linkType; the values match PdfLinkTypes, which names 1 GOTO where this class
         * says PAGE.
         */
        const val LINK_TYPE_NONE = 0
        const val LINK_TYPE_PAGE = 1
        const val LINK_TYPE_URI = 2

        /**
         * BLEND_MODE_DEFAULT is the initial blendMode of every new instance; the named modes can
         * replace it through setBlendMode.
         */
        const val BLEND_MODE_DEFAULT = ""
        const val BLEND_MODE_NORMAL = "Normal"
        const val BLEND_MODE_DIFFERENCE = "Difference"
        const val BLEND_MODE_MULTIPLY = "Multiply"
    }

    @JvmField
    var highlightId: String? = null
    private var objId: String? = null
    private var author: String? = null
    private var startPosition: String? = null
    private var endPosition: String? = null
    private var note: String? = null
    /**
     * Held by reference: setQuadPoints keeps the caller's array and getQuadPoints returns that
     * same array, so an edit on either side shows on the other.
     */
    private var quadPoints: FloatArray? = null
    private var style: Int = 0
    /**
     * Starts true, so a new highlight counts as vertical until setVertical(false) is called.
     */
    private var isVertical: Boolean = true
    private var color: Int = 0
    private var linkType: Int = 0
    /**
     * The only non-null string property; setBlendMode accepts only a non-null String.
     */
    private var blendMode: String = BLEND_MODE_DEFAULT
    private var linkDest: String? = null
    private var extraAttr: String? = null
    private var customAttr: String? = null
    fun getObjId(): String? {
        return objId
    }

    fun setObjId(objId: String?) {
        this.objId = objId
    }

    fun getAuthor(): String? {
        return author
    }

    fun setAuthor(author: String?) {
        this.author = author
    }

    fun getStartPosition(): String? {
        return startPosition
    }

    fun setStartPosition(startPosition: String?) {
        this.startPosition = startPosition
    }

    fun getEndPosition(): String? {
        return endPosition
    }

    fun setEndPosition(endPosition: String?) {
        this.endPosition = endPosition
    }

    fun getNote(): String? {
        return note
    }

    fun setNote(note: String?) {
        this.note = note
    }

    fun getQuadPoints(): FloatArray? {
        return quadPoints
    }

    fun setQuadPoints(quadPoints: FloatArray?) {
        this.quadPoints = quadPoints
    }

    fun getStyle(): Int {
        return style
    }

    fun setStyle(style: Int) {
        this.style = style
    }

    fun isVertical(): Boolean {
        return isVertical
    }

    fun setVertical(vertical: Boolean) {
        isVertical = vertical
    }

    fun getColor(): Int {
        return color
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun getLinkType(): Int {
        return linkType
    }

    fun setLinkType(linkType: Int) {
        this.linkType = linkType
    }

    fun getLinkDest(): String? {
        return linkDest
    }

    fun getExtraAttr(): String? {
        return extraAttr
    }

    fun getBlendMode(): String {
        return blendMode
    }

    fun setBlendMode(blendMode: String) {
        this.blendMode = blendMode
    }

    fun setLinkDest(linkDest: String?) {
        this.linkDest = linkDest
    }

    fun setExtraAttr(extraAttr: String?) {
        this.extraAttr = extraAttr
    }

    fun getCustomAttr(): String? {
        return customAttr
    }

    fun setCustomAttr(customAttr: String?) {
        this.customAttr = customAttr
    }
    /**
     * Checks reference identity first, then requires the exact same class, so a subclass instance
     * never equals a PdfHighlightInfo. objId and blendMode are left out of the field comparison,
     * so two highlights that differ only in those fields are equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        }
        if (obj == null || PdfHighlightInfo::class.java != obj.javaClass) {
            return false
        }
        val otherObject = obj as PdfHighlightInfo
        return EqualsUtils.equals(this.highlightId, otherObject.highlightId)
                && EqualsUtils.equals(this.author, otherObject.author)
                && EqualsUtils.equals(this.startPosition, otherObject.startPosition)
                && EqualsUtils.equals(this.endPosition, otherObject.endPosition)
                && EqualsUtils.equals(this.note, otherObject.note)
                && EqualsUtils.equals(this.quadPoints, otherObject.quadPoints)
                && EqualsUtils.equals(this.style, otherObject.style)
                && EqualsUtils.equals(this.isVertical, otherObject.isVertical)
                && EqualsUtils.equals(this.color, otherObject.color)
                && EqualsUtils.equals(this.linkType, otherObject.linkType)
                && EqualsUtils.equals(this.linkDest, otherObject.linkDest)
                && EqualsUtils.equals(this.extraAttr, otherObject.extraAttr)
                && EqualsUtils.equals(this.customAttr, otherObject.customAttr)
    }
    /**
     * Prints highlightId, objId and the scalar fields but leaves out quadPoints and blendMode; the
     * prefix is PdfHighlight, not the class name.
     */
    override fun toString(): String {
        return "PdfHighlight{" +
                "highlightId='" + highlightId + '\'' +
                ", objId='" + objId + '\'' +
                ", author='" + author + '\'' +
                ", startPosition='" + startPosition + '\'' +
                ", endPosition='" + endPosition + '\'' +
                ", note='" + note + '\'' +
                ", style=" + style +
                ", isVertical=" + isVertical +
                ", color=" + color +
                ", linkType=" + linkType +
                ", linkDest='" + linkDest + '\'' +
                ", extraAttr='" + extraAttr + '\'' +
                ", customAttr='" + customAttr + '\'' +
                '}'
    }
}
