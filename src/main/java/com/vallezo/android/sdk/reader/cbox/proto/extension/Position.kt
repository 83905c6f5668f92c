/*
 * Copies a PinPosition's xpath, node position and text offset to and from a PositionProto. The
 * range and table conversions build on these copies.
 */
package com.vallezo.android.sdk.reader.cbox.proto.extension

import com.vallezo.android.sdk.reader.cbox.proto.generate.Position.PositionProto
import com.vallezo.engine.sdk.PinPosition

fun PinPosition.toPositionProto(): PositionProto {
    return PositionProto.newBuilder()
            .addAllXpath(xpath ?: emptyList())
            .setNodePosition(nodePosition)
            .setTextOffset(textOffset)
            .build()
}

fun PinPosition.updatePinPosition(proto: PositionProto) {
    xpath = proto.xpathList
    nodePosition = proto.nodePosition
    textOffset = proto.textOffset
}
