/*
 * Holds three boolean text-run options as a fluent builder that toJson turns into JSON; by default
 * only addLineTailSpace is on, and each setter returns this for chaining.
 */
package com.vallezo.engine.sdk;

public class TextRunParameter {
    boolean addLineTailSpace = true;
    boolean addHyphen = false;
    boolean combineWords = false;

    public boolean isAddHyphen() {
        return addHyphen;
    }
    public boolean isAddLineTailSpace() {
        return addLineTailSpace;
    }
    public boolean isCombineWords() {
        return combineWords;
    }

    public TextRunParameter setAddHyphen(boolean addHyphen) {
        this.addHyphen = addHyphen;
        return this;
    }
    public TextRunParameter setAddLineTailSpace(boolean addLineTailSpace) {
        this.addLineTailSpace = addLineTailSpace;
        return this;
    }
    public TextRunParameter setCombineWords(boolean combineWords) {
        this.combineWords = combineWords;
        return this;
    }

    /**
     * Reflects the flags at the time of the call, so set them first.
     */
    public String toJson() {
        return JsonUtils.toJson(this);
    }

}
