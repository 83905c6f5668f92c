/*
 * Holds the application context statically. initContext must run before getContext, which
 * otherwise returns null.
 */
package com.vallezo.common.util;

import android.content.Context;

public class ContextUtils {
    private static Context context;

    public static void initContext(Context ctx) {
        // Stores the application context rather than the caller's context.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
