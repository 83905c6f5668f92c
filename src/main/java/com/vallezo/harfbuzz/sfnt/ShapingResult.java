package com.vallezo.harfbuzz.sfnt;

import com.vallezo.harfbuzz.collections.FloatList;
import com.vallezo.harfbuzz.collections.IntList;

/**
 * The glyphs of a shaped run: glyph ids and advances in glyph order, and the cluster map, which
 * gives for each char of the run the index of the glyph covering it.
 */
public class ShapingResult {

    private FloatList glyphAdvances;
    private IntList glyphIds;
    private IntList clusterMap;

    ShapingResult(IntList glyphIds, FloatList glyphAdvances, IntList clusterMap) {
        this.glyphIds = glyphIds;
        this.glyphAdvances = glyphAdvances;
        this.clusterMap = clusterMap;
    }

    public FloatList getGlyphAdvances() {
        return glyphAdvances;
    }

    public IntList getGlyphIds() {
        return glyphIds;
    }

    public IntList getClusterMap() {
        return clusterMap;
    }

    public void dispose() {
        glyphIds = null;
        glyphAdvances = null;
        clusterMap = null;
    }
}
