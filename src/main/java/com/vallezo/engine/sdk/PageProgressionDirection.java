package com.vallezo.engine.sdk;

public enum PageProgressionDirection {
    // Page Progression Direction (Left to Right)
    LTR,
    // Page Progression Direction (Right to Left)
    RTL;

    /**
     * Maps an ordinal back to a constant. Any value outside 0..1 falls back to LTR instead of
     * throwing.
     */
    public static PageProgressionDirection valueOf(int ordinal) {
        for (PageProgressionDirection direction : PageProgressionDirection.values()) {
            if (direction.ordinal() == ordinal) return direction;
        }
        return LTR;
    }
}
