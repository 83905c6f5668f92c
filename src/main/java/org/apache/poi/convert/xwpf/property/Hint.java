/*
 * Maps the text values of an rFonts hint attribute to constants.
 */
package org.apache.poi.convert.xwpf.property;

public enum Hint {
    NONE(""), EAST_ASIA("eastAsia"), ASCII("ascii"), HANSI("hAnsi"), CS("cs"), BIDI("bidi"), DEFAULT("default");

    private String desc;

    Hint(String desc){
        this.desc = desc;
    }

    /**
     * The match is exact and case-sensitive, and null or unmatched input yields NONE.
     */
    public static Hint getHint(String desc){
        for (Hint value : values()) {
            if(value.desc.equals(desc)){
                return value;
            }
        }
        return NONE;
    }

}
