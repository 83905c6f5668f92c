/*
 * Fallback BatikService used when none is registered. It recognises no attribute or paint, yields
 * no shader and maps every alignment to normal.
 */
package com.drarorix.android.batik;

import android.graphics.Shader;
import android.text.Layout.Alignment;

import java.awt.Paint;
import java.text.AttributedCharacterIterator.Attribute;

class EmptyBatikService implements BatikService {

    @Override
    public Alignment getAlignment(Attribute attribute, Object value) {
        // Any attribute value therefore leaves the text at the layout's normal alignment.
        return Alignment.ALIGN_NORMAL;
    }

    @Override
    public Shader getShader(Paint paint) {
        return null;
    }

    @Override
    public boolean isBatikAlignmentAttribute(Attribute attribute) {
        return false;
    }

    @Override
    public boolean isBatikAttribute(Attribute attribute) {
        return false;
    }

    @Override
    public boolean isBatikPaint(Paint paint) {
        return false;
    }
}
