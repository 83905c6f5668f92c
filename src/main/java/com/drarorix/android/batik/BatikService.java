/*
 * Service contract for recognising Batik text attributes and paints and converting them into
 * Android alignments and shaders.
 */
package com.drarorix.android.batik;

import android.graphics.Shader;
import android.text.Layout.Alignment;

import java.awt.Paint;
import java.text.AttributedCharacterIterator.Attribute;

public interface BatikService {

    boolean isBatikAttribute(Attribute attribute);

    boolean isBatikAlignmentAttribute(Attribute attribute);

    boolean isBatikPaint(Paint paint);

    Shader getShader(Paint paint);

    Alignment getAlignment(Attribute attribute, Object value);
}
