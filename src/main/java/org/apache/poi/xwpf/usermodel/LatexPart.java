/*
 * Holds a LaTeX string and a font size for a run; its text is the raw LaTeX source, and closing
 * releases nothing.
 */
package org.apache.poi.xwpf.usermodel;

public class LatexPart implements IRunPart {
    private String latex;
    private float fontSize;
    public LatexPart(String latex, float fontSize) {
        this.latex = latex;
        this.fontSize = fontSize;
    }
    @Override
    public void close() {
    }

    @Override
    public String getText() {
        return latex;
    }

    public float getFontSize() {
        return this.fontSize;
    }

    public String getLatex() {
        return this.latex;
    }
}
