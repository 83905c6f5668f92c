/*
 * Groups the settings a section recognizer reads: four character sets and two strings, where the
 * sets start empty and the strings start null.
 */
package com.vallezo.engine.sdk;

import java.util.HashSet;

public class SectionRecognizerConfig {
    /**
     * Getters hand out the live HashSet, so callers can add characters in place; setters store the
     * given set reference without copying, so later changes to that set show through here.
     */
    private HashSet<Character> prefixSet = new HashSet<>();
    private HashSet<Character> numberSet = new HashSet<>();
    private HashSet<Character> suffixSet = new HashSet<>();
    private HashSet<Character> specialPrefixSet = new HashSet<>();

    private String prefixChapter;

    private String firstTocDefaultName;

    public String getFirstTocDefaultName() {
        return firstTocDefaultName;
    }

    public HashSet<Character> getNumberSet() {
        return numberSet;
    }

    public String getPrefixChapter() {
        return prefixChapter;
    }

    public HashSet<Character> getPrefixSet() {
        return prefixSet;
    }

    public HashSet<Character> getSpecialPrefixSet() {
        return specialPrefixSet;
    }

    public HashSet<Character> getSuffixSet() {
        return suffixSet;
    }

    public void setFirstTocDefaultName(String firstTocDefaultName) {
        this.firstTocDefaultName = firstTocDefaultName;
    }

    /**
     * Passing null here makes getNumberSet return null instead of an empty set, and the same holds
     * for the other set setters.
     */
    public void setNumberSet(HashSet<Character> numberSet) {
        this.numberSet = numberSet;
    }

    public void setPrefixChapter(String prefixChapter) {
        this.prefixChapter = prefixChapter;
    }

    public void setPrefixSet(HashSet<Character> prefixSet) {
        this.prefixSet = prefixSet;
    }

    public void setSpecialPrefixSet(HashSet<Character> specialPrefixSet) {
        this.specialPrefixSet = specialPrefixSet;
    }

    public void setSuffixSet(HashSet<Character> suffixSet) {
        this.suffixSet = suffixSet;
    }
}
