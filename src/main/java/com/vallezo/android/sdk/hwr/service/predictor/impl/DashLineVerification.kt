/*
 * Accepts a drawing made of at least three separate sub-paths that together lie close to a
 * straight line. Both checks are base-class helpers reading the same pointer events. With no
 * output override, the base class builds the result.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification

class DashLineVerification : BaseShapeVerification() {

    override fun shapeName(): String {
        return "Dash-Line"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf("Dash-Line", "stairs", "animal migration", "glass dropper", "stitches", "solar panel",
                    "garden hose", "rain", "matches", "magic wand", "spaghetti", "line", "glove", "grass", "zebra",
                    "football shoulder pads", "bread", "pool", "The Great Wall of China", "screwdriver", "squiggle",
                    "popsicle", "ramen", "shirt", "ocean", "cricket bat", "shell", "lily", "river", "toothbrush")
    }

    override fun verify(): Boolean {
        return subPathCount(pointerEvents) >= 3 &&
                likeStraightLine(pointerEvents)
    }
}
