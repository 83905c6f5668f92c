/*
 * Built-in languages, each paired with the language tag string that getValue returns.
 */
package com.vallezo.engine.sdk;

public enum Lang {
    /**
     * 语言，你可以选择的内置语言
     */
    ZH("zh-"),
    CN("zh-CN"),
    ZH_TW("zh-TW"),
    ZH_HK("zh-HK"),
    ZH_SG("zh-sg"),
    JA("ja"),
    EN("en"),
    TH("th")
    ;

    String value;

    private Lang(String s) {
        value = s;
    }

    public String getValue() {
        return value;
    }
}
