/*
 * Formula input languages; FormulaRender sends the ordinal, so order matters.
 */
package com.vallezo.engine.sdk.formula;

public enum FormulaType {
    MathML,
    LaTeX
}
