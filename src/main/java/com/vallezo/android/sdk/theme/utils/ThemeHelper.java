/*
 * Stores and reads the user's theme choice through MMKVUtils, and builds paths for plugin theme
 * files. The current theme is kept as an int, and a plugin theme as its file name and package
 * name. Plugin files live in a "theme" folder under the app's files directory. savePlugTheme
 * records a plugin theme together with the value 3. Any other value passed to setTheme first calls
 * ThemeUtils.releasePlugTheme.
 */
package com.vallezo.android.sdk.theme.utils;

import android.content.Context;

import com.vallezo.android.sdk.data.utils.MMKVUtils;

import java.io.File;

public class ThemeHelper {
    private static final String PATH_DIR_KEY = "theme/";
    private static final String PATH_NAME_KEY = "plug_path_name_key";
    private static final String PLUG_KEY = "com.vallezo.theme";
    private static final String THEME_CURRENT_KEY = "theme_current";
    public static void setTheme(int currentTheme) {
        // The value 3 is the one savePlugTheme stores, so choosing it does not trigger the release
        // call.
        if (currentTheme != 3) {
            ThemeUtils.releasePlugTheme();
        }

        MMKVUtils.INSTANCE.putInt(THEME_CURRENT_KEY, currentTheme);
    }

    public static void setDefaultTheme(int currentTheme) {
        // Writes only when no theme was ever stored, so an earlier choice is never overwritten.
        if (!MMKVUtils.INSTANCE.get().contains(THEME_CURRENT_KEY)) {
            MMKVUtils.INSTANCE.putInt(THEME_CURRENT_KEY, currentTheme);
        }
    }

    public static int getTheme() {
        return MMKVUtils.INSTANCE.getInt(THEME_CURRENT_KEY, 983043);
    }

    public static String getPlugThemePackageName() {
        return MMKVUtils.INSTANCE.getString(PLUG_KEY, "");
    }

    public static String getPlugThemeName() {
        return MMKVUtils.INSTANCE.getString(PATH_NAME_KEY, "");
    }

    public static String getSavedPlugThemePath(Context context) {
        StringBuilder builder = new StringBuilder();
        String path = getPlugThemeName();
        // With no saved name the stored value is "", so this returns just the theme directory.
        builder.append(getThemeDirectory(context))
               .append(path);
        return builder.toString();
    }

    public static String getThemeDirectory(Context context) {
        // Yields the files directory path followed by the separator and "theme/", for example
        // ".../files/theme/".
        String rootFiles = context.getFilesDir().getPath();
        StringBuilder builder = new StringBuilder();
        builder.append(rootFiles)
                .append(File.separator)
                .append(PATH_DIR_KEY);
        return builder.toString();
    }

    public static String getPlugPathByName(Context context, String name){
        StringBuilder builder = new StringBuilder();
        builder.append(getThemeDirectory(context)).append(name);
        return builder.toString();
    }

    public static void savePlugTheme(File file, String packageName) {
        // Called before the keys are written, so the plugin release step in setTheme is skipped.
        setTheme(3);
        MMKVUtils.INSTANCE.putString(PATH_NAME_KEY ,file.getName());
        MMKVUtils.INSTANCE.putString(PLUG_KEY, packageName);
    }

    /**
     * Clears both plugin keys but leaves the stored theme value unchanged.
     */
    public static void releasePluginTheme() {
        MMKVUtils.INSTANCE.putString(PATH_NAME_KEY, "");
        MMKVUtils.INSTANCE.putString(PLUG_KEY, "");
    }
}
