/*
 * Helpers that filter link info from the native engine and fill PieceOfLink objects with their
 * targets. Links are grouped by protocol, NOT_LOADED local-file links are sent to the engine in
 * one batch by updateInternalNormalLinkInfo, and images with a footnote but no link are turned
 * into footnote links whose target text is the footnote itself.
 */
package com.vallezo.android.sdk.reader.cbox.utils

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen.PieceOfImage
import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen.PieceOfLink
import com.vallezo.engine.sdk.LinkInfo
import com.vallezo.engine.sdk.LinkType
import com.vallezo.engine.sdk.NeoBaseNative
import com.vallezo.engine.sdk.Protocol
import com.vallezo.engine.sdk.WritingMode

object LinkInfoUtils {

    fun isSupportedProtocol(linkInfo: LinkInfo): Boolean = linkInfo.protocol != Protocol.UNKNOWN

    /**
     * Copies text, type and display flag from the link's target; an invalid target leaves the
     * piece unchanged.
     */
    fun resolveLinkTarget(link: PieceOfLink) {
        if (link.linkInfo.isInvalidTarget) {
            return
        }
        link.targetText = link.linkInfo.target.text
        link.linkType = link.linkInfo.target.linkType
        link.display = link.linkInfo.target.isDisplay
    }

    /**
     * Keeps links whose protocol is not UNKNOWN, in their original order; empty input gives a new
     * empty list.
     */
    fun filterInvalidLink(list: List<LinkInfo>): List<LinkInfo> {
        val supportedLinksInfos: MutableList<LinkInfo> = mutableListOf()
        if (list.isEmpty()) return supportedLinksInfos
        for (linkInfo in list) {
            if (isSupportedProtocol(linkInfo)) {
                supportedLinksInfos.add(linkInfo)
            }
        }
        return supportedLinksInfos
    }

    fun resolveLinkTargets(links: List<PieceOfLink>) {
        links.forEach {
            resolveLinkTarget(it)
        }
    }

    fun getImageFootnoteLinks(neoNative: NeoBaseNative, imageList: List<PieceOfImage>): List<PieceOfLink> {
        return if (imageList.isEmpty())
            emptyList()
        else imageList.filter { !it.imageInfo.isLink && it.imageInfo.footNote.isNotBlank() }.map {
            val linkInfo = LinkInfo().apply {
                basePath = it.imageInfo.baseUrl
                href = it.imageInfo.url
                xpath = it.imageInfo.xpath
                rect = it.imageInfo.rect
                position = it.imageInfo.position.copy()
                writingMode = WritingMode.HORIZONTAL
                protocol = Protocol.LOCAL_FILE
            }
            PieceOfLink(linkInfo).also { piece ->
                piece.targetText = it.imageInfo.footNote
                piece.linkType = LinkType.FOOTNOTE_CONTENT
            }
        }
    }

    /**
     * HTTP links go under WEBSITE and every other protocol under NOT_LOADED; a type with no links
     * gets no key.
     */
    fun splitLinkInfoByType(list: List<LinkInfo>): Map<LinkType, List<LinkInfo>> {
        val map = HashMap<LinkType, MutableList<LinkInfo>>()
        for (linfo in list) {
            if (linfo.protocol == Protocol.HTTP) {
                map.computeIfAbsent(LinkType.WEBSITE) { mutableListOf() }.add(linfo)
            } else {
                map.computeIfAbsent(LinkType.NOT_LOADED) { mutableListOf() }.add(linfo)
            }
        }
        return map
    }

    @Throws(Exception::class)
    fun updateInternalNormalLinkInfo(neoNative: NeoBaseNative, links: List<PieceOfLink>) {
        if (links.isEmpty()) {
            return
        }
        // Only NOT_LOADED local-file links are passed to the engine, yet on success every piece in
        // links is resolved from its own linkInfo target.
        val linkInfoList: MutableList<LinkInfo> = links.filter { it.linkType == LinkType.NOT_LOADED && it.linkInfo.protocol == Protocol.LOCAL_FILE }.map { it.linkInfo }.toMutableList()
        val result = neoNative.getLinkTarget(linkInfoList)
        if (result) {
            resolveLinkTargets(links)
        } else {
            Debug.e(LinkInfoUtils::class.java, "get link target failed")
        }
        // Any piece still NOT_LOADED becomes NORMAL_POSITION, whether the lookup succeeded or
        // failed.
        links.filter { it.linkType == LinkType.NOT_LOADED }.forEach { it.linkType = LinkType.NORMAL_POSITION }
    }
}
