// Stand-in for Tencent MMKV (com.tencent:mmkv): its native library libmmkv.so does not load on a JVM. Each MMKV
// instance keeps its values in the Android SharedPreferences file "mmkv.<id>", so a value written is read back,
// also through another instance with the same id. Parcelables are kept as their marshalled Parcel bytes.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.lang.reflect.Field;

public final class MMKV {
    private static final String DEFAULT_MMAP_ID = "mmkv.default";

    private static Context appContext;
    private static String rootDir;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) { this.prefs = prefs; }

    /** Returns the root directory MMKV keeps its files in. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rootDir = new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static MMKV defaultMMKV() { return mmkvWithID(DEFAULT_MMAP_ID); }

    public static MMKV mmkvWithID(String mmapID) {
        if (appContext == null) { throw new IllegalStateException("You should Call MMKV.initialize() first."); }
        return new MMKV(appContext.getSharedPreferences("mmkv." + mmapID, Context.MODE_PRIVATE));
    }

    public boolean contains(String key) { return prefs.contains(key); }

    public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }

    public MMKV putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return this;
    }

    public int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }

    public MMKV putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return this;
    }

    public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }

    public MMKV putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return this;
    }

    public float getFloat(String key, float defValue) { return prefs.getFloat(key, defValue); }

    public MMKV putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
        return this;
    }

    public String getString(String key, String defValue) { return prefs.getString(key, defValue); }

    public MMKV putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return this;
    }

    public MMKV remove(String key) {
        prefs.edit().remove(key).apply();
        return this;
    }

    /** Stores the parcelable's marshalled bytes; null removes the key. */
    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            remove(key);
            return true;
        }
        final Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            prefs.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
            return true;
        }
        finally { parcel.recycle(); }
    }

    /** Rebuilds the parcelable through the class's CREATOR; null when the key is absent or unreadable. */
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        final String text = prefs.getString(key, null);
        if (text == null || tClass == null) { return null; }
        final byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        final Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            final Field field = tClass.getField("CREATOR");
            @SuppressWarnings("unchecked")
            final Parcelable.Creator<T> creator = (Parcelable.Creator<T>) field.get(null);
            return (creator == null) ? null : creator.createFromParcel(parcel);
        }
        catch (ReflectiveOperationException | RuntimeException e) {
            android.util.Log.e("MMKV", "decodeParcelable " + key + " failed", e);
            return null;
        }
        finally { parcel.recycle(); }
    }
}
