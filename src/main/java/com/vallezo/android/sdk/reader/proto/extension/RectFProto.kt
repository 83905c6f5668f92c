/*
 * Converts android.graphics.RectF to and from its protobuf message by copying left, top, right and
 * bottom unchanged. It also wraps lists of rectangles in a list message that keeps the source
 * order.
 */
package com.vallezo.android.sdk.reader.proto.extension

import android.graphics.RectF
import com.vallezo.android.sdk.reader.proto.generate.RectF.RectFProto
import com.vallezo.android.sdk.reader.proto.generate.RectF.RectFProtoList

fun RectFProto.toRectF(): RectF {
    // The coordinates are passed in the order that RectF's constructor expects.
    return RectF(left, top, right, bottom)
}

fun RectFProtoList.toRectFList(): List<RectF> {
    return protoList.map { it.toRectF() }
}

fun RectF.toRectFProto(): RectFProto {
    return RectFProto
            .newBuilder()
            .setLeft(left)
            .setTop(top)
            .setRight(right)
            .setBottom(bottom)
            .build()
}

fun List<RectF>.toRectFProtoList(): RectFProtoList {
    return RectFProtoList
            .newBuilder()
            .addAllProto(map { it.toRectFProto() })
            .build()
}
