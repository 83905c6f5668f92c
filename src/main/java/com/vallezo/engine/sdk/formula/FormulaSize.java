/*
 * Holds a formula's measured width, height and descent, parsed from the JSON that
 * FormulaRender.layout receives from native code.
 */
package com.vallezo.engine.sdk.formula;

import com.vallezo.engine.sdk.JsonUtils;

public class FormulaSize {
    float width;
    float height;
    float descent;

    public static FormulaSize fromJson(String json) {
        return JsonUtils.fromJson(json, FormulaSize.class, FormulaSize::new);
    }
    public float getDescent() {
        return descent;
    }
    public float getHeight() {
        return height;
    }
    public float getWidth() {
        return width;
    }

    public boolean isEmpty() {
        // Counts as empty when either dimension is zero or negative; for example, width 12 and
        // height 0 is empty.
        return width <= 0 || height <= 0;
    }

    public FormulaSize setDescent(float descent) {
        this.descent = descent;
        return this;
    }
    public FormulaSize setHeight(float height) {
        this.height = height;
        return this;
    }
    public FormulaSize setWidth(float width) {
        this.width = width;
        return this;
    }

}
