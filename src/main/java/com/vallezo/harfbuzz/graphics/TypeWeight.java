package com.vallezo.harfbuzz.graphics;

/**
 * The weight classes of OpenType (usWeightClass 100 to 900).
 */
public enum TypeWeight {
    THIN(100),
    EXTRA_LIGHT(200),
    LIGHT(300),
    REGULAR(400),
    MEDIUM(500),
    SEMI_BOLD(600),
    BOLD(700),
    EXTRA_BOLD(800),
    HEAVY(900);

    private final int value;

    TypeWeight(int value) {
        this.value = value;
    }

    /**
     * The weight class nearest to the value.
     */
    public static TypeWeight valueOf(int value) {
        TypeWeight best = REGULAR;
        for (TypeWeight weight : values()) {
            if (Math.abs(weight.value - value) < Math.abs(best.value - value)) {
                best = weight;
            }
        }
        return best;
    }
}
