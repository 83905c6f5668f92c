// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): library start-up,
// which fixes the default directory databases are kept in.
package com.couchbase.lite;

import android.content.Context;

import java.io.File;

public final class CouchbaseLite {
    private static volatile File rootDir;
    private static volatile boolean debugging;

    private CouchbaseLite() { }

    public static void init(Context ctx) { init(ctx, false, ctx.getFilesDir(), new File(ctx.getFilesDir(), "CouchbaseLiteTemp")); }

    /** Databases opened without a directory of their own are kept under rootDir. */
    public static void init(Context ctx, boolean debug, File rootDir, File scratchDir) {
        if (!rootDir.exists() && !rootDir.mkdirs()) { throw new IllegalStateException("Cannot create " + rootDir); }
        CouchbaseLite.rootDir = rootDir;
        CouchbaseLite.debugging = debug;
    }

    static File getDefaultDirectory() {
        final File dir = rootDir;
        if (dir == null) { throw new IllegalStateException("You must call CouchbaseLite.init()"); }
        return dir;
    }

    static boolean isDebugging() { return debugging; }
}
