package org.apache.poi.util;

/**
 * Roman numerals for list numbering (upperRoman / lowerRoman number formats).
 */
public final class Roman {

    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    private Roman() {
    }

    /**
     * The upper-case Roman numeral of a positive number, such as 14 to "XIV"; numbers below 1 give
     * their decimal form.
     */
    public static String toRoman(int number) {
        if (number < 1) {
            return String.valueOf(number);
        }
        StringBuilder sb = new StringBuilder();
        int rest = number;
        for (int i = 0; i < VALUES.length; i++) {
            while (rest >= VALUES[i]) {
                sb.append(SYMBOLS[i]);
                rest -= VALUES[i];
            }
        }
        return sb.toString();
    }
}
