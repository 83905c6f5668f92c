/*
 * A process-wide holder for a plugin's Resources and package name, used to look up colors and
 * drawables by resource name. setPluginResource must run before any lookup, since resources stays
 * null until then. The singleton is created lazily under a class lock.
 */
package com.vallezo.android.sdk.theme.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceManager {
    public static ResourceManager instance;
    public Resources resources;
    public String packageName;

    public static final String COLOR_TYPE = "color";
    public static final String DRAWABLE_TYPE = "drawable";

    public static ResourceManager getInstance() {
        if (null == instance) {
            synchronized (ResourceManager.class) {
                if (null == instance) {
                    instance = new ResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * getIdentifier returns 0 for an unknown name, and the lookup of id 0 throws
     * NotFoundException, which this method passes on to the caller.
     */
    public int getColor(String name) throws Resources.NotFoundException {
        int resId = resources.getIdentifier(name, COLOR_TYPE, packageName);
        return resources.getColor(resId);
    }

    /**
     * Unlike getColor, a missing name is caught here and null is returned.
     */
    public ColorStateList getColorStateList(String name) {
        ColorStateList colorStateList = null;
        try {
            int resId = resources.getIdentifier(name, COLOR_TYPE, packageName);
            colorStateList = resources.getColorStateList(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return colorStateList;
    }

    /**
     * Returns null when the name is not found in the plugin package.
     */
    public Drawable getDrawableByName(String drawableName) {
        Drawable drawable = null;
        try {
            int id = resources.getIdentifier(drawableName, DRAWABLE_TYPE, packageName);
            drawable = resources.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public void setPluginResource(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }
}
