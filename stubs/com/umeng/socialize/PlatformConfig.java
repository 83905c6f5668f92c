// Stand-in for Umeng Share (com.umeng.umsdk:share-core, not served): the app keys of the platforms; kept so
// they can be read back, nothing is sent anywhere.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinKey;
    private static String weixinSecret;
    private static String wxFileProvider;

    public static void setWeixin(String key, String secret) {
        weixinKey = key;
        weixinSecret = secret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static String getWeixinKey() {
        return weixinKey;
    }

    public static String getWXFileProvider() {
        return wxFileProvider;
    }
}
