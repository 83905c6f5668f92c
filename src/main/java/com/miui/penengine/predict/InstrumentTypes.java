/*
 * Holds string identifiers for instruments, plus a whitelist check. Of the eleven names, five are
 * in VALID_INSTRUMENTS, and only those pass isValidInstrument.
 */
package com.miui.penengine.predict;

public class InstrumentTypes {
    public static final String LIUQIN = "liuqin";
    public static final String YUDI = "yudi";
    public static final String PIPA = "pipa";
    public static final String MUYU = "muyu";
    public static final String DIZI = "dizi";
    public static final String SHENG = "sheng";
    public static final String DAGU = "dagu";
    public static final String RUAN = "ruan";
    public static final String ELISH = "elish";
    public static final String ENUMA = "enuma";
    public static final String UKE = "uke";
    /**
     * Whitelist searched linearly by isValidInstrument; order has no effect on the result.
     */
    public static final String[] VALID_INSTRUMENTS = {
            InstrumentTypes.SHENG,
            InstrumentTypes.DIZI,
            InstrumentTypes.RUAN,
            InstrumentTypes.MUYU,
            InstrumentTypes.UKE
    };

    /**
     * Exact, case-sensitive match: "dizi" is valid, "Dizi" and "pipa" are not. Null or empty gives
     * false.
     */
    public static boolean isValidInstrument(String type) {
        if (type == null || type.isEmpty()) {
            return false;
        }

        for (String instrument : VALID_INSTRUMENTS) {
            if (instrument.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
