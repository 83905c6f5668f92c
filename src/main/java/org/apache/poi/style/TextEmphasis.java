/*
 * Reads a run's emphasis mark from its em element and renders it as CSS text-emphasis. parse
 * leaves the type unchanged when the element or its value is missing, or when the code is not
 * listed.
 */
package org.apache.poi.style;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.IRunPropertyFetcher;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEm;

public class TextEmphasis implements Styles {
    /**
     * NONE makes toStyle return an empty string; a fresh instance stays NONE until parse matches a
     * listed code.
     */
    private Type type = Type.NONE;

    public void parse(IRunPropertyFetcher fetcher) {
        CTEm em = fetcher.getEm();
        if (WordToHtmlUtils.isNull(em)) {
            return;
        }

        StringEnumAbstractBase val = em.getVal();
        if (WordToHtmlUtils.isNull(val)) {
            return;
        }

        // 2 = dot, 3 = comma, 4 = circle, 5 = underDot
        switch (val.intValue()) {
            case 2:
                type = Type.DOT;
                break;
            case 3:
                type = Type.COMMA;
                break;
            case 4:
                type = Type.CIRCLE;
                break;
            case 5:
                type = Type.UNDER_DOT;
                break;
        }
    }

    @Override
    public String toStyle() {
        if (type == Type.NONE) {
            return "";
        }

        // Both dot kinds become a filled dot placed under the text, and comma becomes the sesame
        // shape. For example, COMMA gives "text-emphasis:filled sesame;".
        StringBuilder style = new StringBuilder("text-emphasis:filled ");

        switch (type) {
            case DOT:
            case UNDER_DOT:
                style.append("dot;text-emphasis-position:under;");
                break;
            case COMMA:
                style.append("sesame;");
                break;
            case CIRCLE:
                style.append("circle;");
                break;
        }

        return style.toString();
    }

    public enum Type {
        NONE(""), DOT("dot"), COMMA("comma"), CIRCLE("circle"), UNDER_DOT("under dot");
        String name;
        Type(String name) {
            this.name = name;
        }
    }
}
